/*
 * Adds device, trace, system and app-version headers to every outgoing request. Each call gets a
 * fresh random trace id, which is also set as a Crashlytics custom key, so the latest key matches
 * the latest request. The device id is fetched on first use by blocking the calling thread in
 * runBlocking, and is then reused.
 */
package app.network

import android.os.Build
import app.crashlytics.CrashlyticsService
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor(
    errorHandler: ErrorHandler,
    private val crashlyticsService: CrashlyticsService,
    private val userDeviceInfoService: DeviceIdSource
) : Interceptor {

    private val userDeviceId: String by lazy {
        runBlocking {
            userDeviceInfoService.getDeviceId().value
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val traceId = UUID.randomUUID().toString()
        crashlyticsService.setCustomKey("X-Trace-Id", traceId)
        val request = chain.request()
        val myRequest = request.newBuilder()
        myRequest.addHeader("X-Device-Id", userDeviceId)
        myRequest.addHeader("X-Trace-Id", traceId)
        myRequest.addHeader("System-Version", "Android ${Build.MODEL}-${Build.VERSION.RELEASE}")
        // Everything from the first hyphen is dropped, so "1.4.2-debug" becomes "1.4.2". A version
        // with no hyphen is sent unchanged.
        myRequest.addHeader("App-Version", AppInfo.appVersion.let { it.substringBefore("-", it) })
        myRequest.addHeader(
            "user-agent",
            "IdBMA-a${Build.MODEL}-${Build.VERSION.RELEASE}-${AppInfo.appVersion.let { it.substringBefore("-", it) }}"
        )
        val response = chain.proceed(myRequest.build())
        return response
    }
}
