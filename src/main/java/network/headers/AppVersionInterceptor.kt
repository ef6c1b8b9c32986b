/*
 * Stamps every outgoing request with SDK version, platform and app version headers before passing
 * it down the chain.
 */
package network.headers

import android.content.Context
import okhttp3.Response
import okhttp3.Interceptor

class AppVersionInterceptor(
    context: Context
) : Interceptor {

    // Falls back to an empty name when the package info can't be read
    val clientVersionName = try {
            // Read once at construction and reused for every request; a null version name also
            // yields an empty string.
            context.packageManager
                .getPackageInfo(context.packageName, 0)
                .versionName ?: ""
        } catch (e: Exception) {
            ""
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any earlier value of the same name, so these override headers set
        // upstream.
        val request = chain.request().newBuilder()
            .header(
                "X-SDK-Version",
                "2.8.0"
            )
            .header(
                "x-yandex-pay-sdk-version",
                "2.8.0"
            )
            .header(
                "x-yandex-pay-app-version",
                clientVersionName
            )
            .header(
                "x-yandex-pay-platform",
                "android"
            )
            .header(
                "X-SDK-Platform",
                "android"
            )
            .build()

        return chain.proceed(request)
    }
}
