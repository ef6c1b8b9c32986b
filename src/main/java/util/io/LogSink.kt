/*
 * Sends OkHttp's HTTP logging interceptor output to OkHttp's platform-specific log output.
 */
package util.io

import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

class LogSink : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        Platform.get().log(message)
    }
}
