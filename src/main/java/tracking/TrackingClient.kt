/*
 * Sets up the tracking SDK's networking once per instance. The constructor builds a logging OkHttp
 * client, a Gson-backed Retrofit service and an optional cache repository, and takes a single
 * connectivity reading. The request config, with its composed User-Agent, is built only when
 * config is first read. The API client is then built from that config. Failures in cache or
 * network-listener setup are logged and leave the instance usable.
 */
package tracking

import android.app.Application
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import appinfo.AppInfo
import com.google.gson.GsonBuilder
import connectivity.CalendarSelectionKt
import connectivity.NetworkListener
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import remote.CityChoosingOutputHandler
import remote.TrackingApiClient
import remote.TrackingConfig
import retrofit2.Retrofit
import tech.belbedex.tracking_sdk.api.context.TechTrackerContextProvider
import tracker.TechTracker
import tracking.cache.CacheRepository
import tracking.cache.CacheRepositoryImpl
import okhttp3.logging.HttpLoggingInterceptor

class TrackingClient {
    /**
     * Lazy, so service and cacheDirectory, which are set later in declaration order and in init,
     * already hold values when this runs. getHeaders gives an empty map, so userAgent is null and
     * the remove does nothing. The result is, for example, "TrackingSDKStandard/1.2.8 (Android 14)
     * " followed by the package name, then the bundle id plus "/" when there is one.
     */
    val configHolder: Lazy<TrackingConfig> = lazy {
        val headers = getHeaders()
        val userAgent = headers["User-Agent"]
        headers.remove("User-Agent")
        headers["User-Agent"] = buildString {
            append("TrackingSDK")
            // Flavor name with its first letter upper-cased
            append("standard".let { it[0].toString().uppercase() + it.substring(1) })
            append("/1.2.8 (Android ")
            append(Build.VERSION.RELEASE)
            append(") ")
            append(AppInfo.context?.packageName)
            append(AppInfo.bundleId()?.let { "$it/" } ?: "")
            append(userAgent?.let { "$it " } ?: "")
        }
        TrackingConfig(
            service = service,
            cacheRepository = cacheDirectory,
            headers = headers,
            appInfo = AppInfo.bundleId()
        )
    }

    val application: Application? = TechTrackerContextProvider.application

    /**
     * Null when there is no application or no cache dir. If CacheRepositoryImpl throws, the error
     * is logged and the value is null as well.
     */
    val cacheDirectory: CacheRepository? = application?.cacheDir.let { cacheDir ->
        runCatching {
            cacheDir?.let {
                CacheRepositoryImpl(it)
            }
        }.onFailure { error ->
            Log.e("TechTracker", "[ERROR] Unable to initialize cacheDirectory", error)
        }.getOrNull()
    }

    /**
     * Logs when TechTracker isn't initialized but still returns the config, building it on the
     * first read.
     */
    val config: TrackingConfig get() {
        if (!TechTracker.initialized) {
            Log.e("TechTracker", "[ERROR] TechTracker class wasn't initialize")
        }
        return configHolder.value
    }

    val service: CityChoosingOutputHandler

    init {
        // With no options set, debug defaults to true, so full request and response bodies are
        // logged.
        val debug = TechTracker.options?.debugMode ?: true
        val level = if (debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        val interceptor = HttpLoggingInterceptor().apply {
            this.level = level
        }
        val client = OkHttpClient.Builder().apply {
            addInterceptor(interceptor)
            connectTimeout(60L, TimeUnit.SECONDS)
            readTimeout(60L, TimeUnit.SECONDS)
            writeTimeout(60L, TimeUnit.SECONDS)
        }.build()
        val gson = GsonBuilder().apply {
            // Lets NaN and infinite floats be serialized instead of making Gson throw.
            serializeSpecialFloatingPointValues()
        }.create()

        val retrofit = Retrofit.Builder().apply {
            baseUrl("https://NO_PROVIDED_CONFIG")
            client(client)
            addConverterFactory(GsonConverterFactory.create(gson))
        }.build()
        service = retrofit.create(CityChoosingOutputHandler::class.java)

        // Without an application, no listener is registered and the network flag is left as it
        // was. After the callback is registered, the active network is read once: only Wi-Fi,
        // cellular or Ethernet transports count as available. Any exception is logged, so
        // construction still completes.
        if (application != null) {
            try {
                val events = CalendarSelectionKt.networkAvailable
                val listener: NetworkListener = NetworkListener(application)
                val connectivityManager = listener.connectivityManager
                connectivityManager.registerNetworkCallback(listener.request, listener)
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                val hasNetwork = capabilities != null && (
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        )
                events.value = hasNetwork
            } catch (e: Exception) {
                Log.e("TechTracker", "[ERROR] Unable to start network listener", e)
            }
        }
    }

    /** The client that the events send their requests through, on the current config. */
    fun getApiClient(): TrackingApiClient = sender

    /**
     * Built on the first getApiClient call, which also triggers the config build and its
     * initialization check.
     */
    private val sender: TrackingApiClient by lazy { TrackingApiClient(config) }

    // Extra request headers start out empty; the user agent is added on top
    private fun getHeaders(): MutableMap<String, String> = emptyMap<String, String>().toMutableMap()
}
