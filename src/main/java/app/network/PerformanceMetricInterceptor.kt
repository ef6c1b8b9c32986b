/*
 * Wraps each OkHttp call in a Firebase Performance HTTP metric named by the full URL and the
 * method, and tags it with the status code. When the status is outside 200..299, the interceptor
 * reads the body to build an error summary for the metric. It reads a copy of the buffered body,
 * so the caller still gets a body it can read. The metric is stopped in the finally block, so it
 * also ends when proceeding throws.
 */
package app.network

import com.google.firebase.perf.FirebasePerformance
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import app.ui.utils.logError
import logging.LogTags
import okhttp3.Interceptor
import okhttp3.Response

class PerformanceMetricInterceptor : Interceptor {

    private val json = Json(builderAction = JsonConfigurer(false))
    private val performanceManager = FirebasePerformance.getInstance()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val traceName = request.url.toString()
        val performance = performanceManager.newHttpMetric(traceName, request.method)
        performance.start()
        try {
            // A failure here propagates to the caller after the finally block stops the metric.
            val response = chain.proceed(request.newBuilder().build())
            var errorMsg: String? = null
            when (response.code) {
                in HttpURLConnection.HTTP_OK..299 -> {
                    /*no-op*/
                }
                else -> {
                    val errorBody = response.body
                    val charset = errorBody?.contentType()?.charset(StandardCharsets.UTF_8)
                        ?: StandardCharsets.UTF_8
                    // A null body, or one whose source has no buffer, makes the next line return
                    // at once. In that case no code or error attribute is recorded.
                    val source = errorBody?.source()
                    // Buffer the whole body so it can be read without consuming it
                    source?.request(Long.MAX_VALUE)
                    val buffer = source?.buffer ?: return response
                    // Reading a clone leaves the original buffer intact for whoever consumes the
                    // response.
                    val nonSourceString = buffer.clone().readString(charset)
                    errorMsg = try {
                        // Any status outside 2xx is parsed here as an error body.
                        val error = json.decodeFromString(ResponseWrapper.serializer(), nonSourceString)
                        // The errors are concatenated with no separator. For example, codes E1 and
                        // E2 with messages Bad and Late give "E1: BadE2: Late". If errors is null,
                        // the summary is an empty string.
                        buildString {
                            error.errors?.forEach {
                                append(it.code)
                                append(": ")
                                append(it.message)
                            }
                        }
                    } catch (ex: Exception) {
                        // On any parse failure the error is logged and the summary becomes a
                        // generic message holding the request URL.
                        LogTags.withTag("FirebasePerformance").logError(ex)
                        "Server Error: ${request.url}"
                    }
                }
            }
            response.apply {
                performance.setHttpResponseCode(code)
                performance.putAttribute("code", code.toString())
                errorMsg?.let { performance.putAttribute("error", it) }
            }
            return response
        } finally {
            performance.stop()
        }
    }

    /**
     * The JSON shape expected for error bodies: an optional data string and an optional list of
     * errors.
     */
    @Serializable
    @SerialName("com.valnodor.mobileapp.core.network.PerformanceMetricInterceptor.ResponseWrapper")
    data class ResponseWrapper(
        val data: String?,
        val errors: List<Error>?,
    )

    @Serializable
    @SerialName("com.valnodor.mobileapp.core.network.PerformanceMetricInterceptor.Error")
    data class Error(
        val message: String?,
        val code: String?
    )
}
