/*
 * Holds the shared SDK state. It builds one coroutine scope from a dispatcher, a further context
 * element and a handler that logs uncaught coroutine exceptions. It also has lateinit slots for
 * the remote-config job, the loaded config and the DI container, which other code fills in. The
 * companion turns on debug logging and starts network monitoring, seeding NetworkStatus.connected
 * with the current connection state.
 */
package advertising

import D1.l0_2
import android.app.Application
import android.net.NetworkCapabilities
import android.util.Log
import config.RemoteConfig
import advertising.di.DI
import kotlinx.coroutines.CoroutineExceptionHandler
import ii.Z_2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import logging.Logger
import network.ConnectivityListener
import network.NetworkStatus

open class CommonAdvertising {
    /**
     * Registered under the CoroutineExceptionHandler key, so the scope uses it for exceptions that
     * no child coroutine catches.
     */
    private val errorHandler = ErrorLogHandler(key = CoroutineExceptionHandler)
    internal val scope = createScope(Z_2.b)

    /**
     * fetchRemoteConfig joins this job, so it must be assigned before that call or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteConfigJob: Job

    // set once the remote config has been loaded
    lateinit var initConfig: RemoteConfig

    lateinit var di: DI

    /**
     * fetchRemoteConfig only logs a warning when this is false and still waits on the job.
     */
    var initialized = false

    companion object {
        private const val TAG = "SAAdvertisingSDK"

        fun enableDebugLogging() {
            // fails when the SDK's dependencies haven't been set up yet
            TechAdvertising.di
            val newLevel = Logger.LogLevel.DEBUG
            Log.i(TAG, "Changing logging level from :${Logger.level}. To:${newLevel}")
            Logger.level = newLevel
        }

        internal fun monitorConnection(context: Application) {
            val connectivityListener = ConnectivityListener(context)

            val connectivityManager = connectivityListener.connectivityManager

            connectivityManager.registerNetworkCallback(
                connectivityListener.request, connectivityListener
            )

            try {
                val isConnected = connectivityManager
                    .getNetworkCapabilities(connectivityManager.activeNetwork)?.run {
                        // Counts as connected only if the active network has Wi-Fi, cellular or
                        // Ethernet transport; with no active network the capabilities are null and
                        // the result is false.
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                hasTransport(
                                    NetworkCapabilities.TRANSPORT_ETHERNET
                                )
                    } ?: false

                // Seeds the value with the state at registration time; a failure here is only
                // logged and leaves the previous value.
                NetworkStatus.connected.value = isConnected
            } catch (e: Exception) {
                Logger.error("Unable to get info about connection", e)
            }
        }
    }

    private fun createScope(dispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(dispatcher + l0_2.d() + errorHandler)

    internal class ErrorLogHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Skips logging when the configured level is above ERROR.
            if (Logger.level > Logger.LogLevel.ERROR) return

            // Falls back from the exception's message to its cause's message, then to fixed text.
            val message = exception.message ?: exception.cause?.message ?: "Something went wrong"
            Log.e(TAG, message, exception)
        }
    }
}
