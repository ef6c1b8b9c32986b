package app.network

/**
 * Where the HTTP clients connect. The system property [PROPERTY], when set (for example to
 * http://127.0.0.1:8080), replaces the scheme, host and port of every base URL with its own and
 * keeps each URL's path, so runs and tests reach a local server; unset, the defaults stand.
 */
object ApiBaseUrl {
    const val PROPERTY = "valnodor.api.baseUrl"

    fun resolve(default: String): String {
        val server = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() } ?: return default
        return server.trimEnd('/') + java.net.URI(default).path
    }
}
