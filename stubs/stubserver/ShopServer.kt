/*
 * Stand-in for the shop's HTTP API, which can't be had here: a small working server on the JDK's
 * HttpServer, bound to 127.0.0.1, with in-memory state (ShopState) seeded from shop-data.json.
 * Each area of the API is one ShopRoutes object in this package, named in AREAS, that answers in
 * the app's own request and response classes; an area whose classes don't compile yet is absent.
 * The app is pointed at it through the system property BASE_URL_PROPERTY.
 */
package stubserver

import com.sun.net.httpserver.HttpExchange
import errorparser.BffErrorResponse
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One area of the API: registers its routes on the server. */
interface ShopRoutes {
    fun register(server: ShopServer)
}

class ShopServer(val state: ShopState = ShopState.load()) {

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()
    private var http: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${http!!.address.port}/"

    init {
        for (area in AREAS) {
            val routes = runCatching { Class.forName("stubserver.$area").kotlin.objectInstance as? ShopRoutes }.getOrNull()
            routes?.register(this)
        }
    }

    /** path is relative, e.g. "api/v1/catalog/brands/{id}"; {name} matches one path segment. */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val regex = Regex("/" + path.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) })
        routes += Route(method, regex, names, handler)
    }

    fun start(port: Int = 0): ShopServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        http = server
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val reply = try {
            val match = routes.firstNotNullOfOrNull { route ->
                if (route.method != exchange.requestMethod) null
                else route.pattern.matchEntire(path)?.let { route to it }
            }
            if (match == null) {
                Reply.error(404, "No route for ${exchange.requestMethod} $path")
            } else {
                val (route, result) = match
                val params = route.names.zip(result.groupValues.drop(1).map { decode(it) }).toMap()
                val call = Call(
                    params = params,
                    query = parseQuery(exchange.requestURI.rawQuery),
                    headers = exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.first() },
                    body = exchange.requestBody.readBytes().decodeToString(),
                    state = state,
                )
                synchronized(state) { route.handler(call) }
            }
        } catch (e: ShopError) {
            Reply.error(e.status, e.message ?: "")
        } catch (e: Exception) {
            Reply.error(400, e.message ?: e.toString())
        }
        val bytes = reply.body.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        reply.location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            decode(key) to decode(it.substringAfter('=', ""))
        }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    companion object {
        /** The system property that points the app's base URLs at a server, e.g. this one. */
        const val BASE_URL_PROPERTY = "valnodor.api.baseUrl"

        /** The API areas, each an object implementing ShopRoutes in this package. */
        val AREAS = listOf(
            "AuthRoutes",
            "CatalogRoutes",
            "CartRoutes",
            "FavoriteRoutes",
            "ProfileRoutes",
            "LocationRoutes",
            "CheckoutRoutes",
            "OrderRoutes",
            "ContentRoutes",
            "ServiceRoutes",
            "PushRoutes",
            "TrackingRoutes",
            "RecommendationRoutes",
            "ProductRoutes",
            "BrandRoutes",
            "HomeRoutes",
            "ReviewRoutes",
        )

        val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            isLenient = true
        }
    }
}

/** A request, with the helpers the routes use to read it. */
class Call(
    val params: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
    val state: ShopState,
) {
    fun <T> body(serializer: KSerializer<T>): T = ShopServer.json.decodeFromString(serializer, body.ifBlank { "{}" })

    fun param(name: String): String = params.getValue(name)

    /** The phone of the signed-in customer, from the bearer token, or null; a token the server doesn't know is refused (401). */
    val phone: String?
        get() = headers["authorization"]?.removePrefix("Bearer ")?.trim()
            ?.let { state.phoneForToken(it) ?: throw ShopError(401, "Сессия истекла") }

    /** Whose cart, favourites and orders: the signed-in customer, else the device. */
    fun owner(deviceId: String?): String = phone ?: deviceId ?: headers["x-device-id"] ?: headers["deviceid"] ?: "anonymous"
}

class Reply(val status: Int, val body: String, val location: String? = null) {
    companion object {
        fun redirect(location: String) = Reply(302, "", location)
        fun <T> ok(serializer: KSerializer<T>, value: T) = Reply(200, ShopServer.json.encodeToString(serializer, value))
        fun empty() = Reply(200, "")
        // An error body holds a null data beside its errors, as the app's network metric reads it.
        fun error(status: Int, message: String) =
            Reply(status, ShopServer.json.encodeToString(ErrorBody.serializer(), ErrorBody(null, listOf(BffErrorResponse(status.toString(), message)))))
    }
}

/** The body of an error answer: no data, the errors. */
@Serializable
class ErrorBody(val data: String?, val errors: List<BffErrorResponse>)

/** A failure the server answers with its status and message. */
class ShopError(val status: Int, message: String) : Exception(message)

