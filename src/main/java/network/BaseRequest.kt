/*
 * Turns a request definition into an OkHttp call and suspends until it ends. Parameters are
 * encoded, headers copied, and a body chosen by the serializer's ordinal. The path and query are
 * added to the subclass's base URL. The call is enqueued with a callback that resumes the caller
 * and a canceller that runs on cancellation.
 */
package network

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import request.encoding.RequestDefinition
import kotlinx.serialization.json.Json

internal abstract class BaseRequest(
    val serializer: Json,
    val client: OkHttpClient,
) {

    abstract fun getBaseUrl(): String

    fun getRequestId(response: Response): String {
        return response.header("X-Request-Id") ?: ""
    }

    suspend fun execute(request: RequestDefinition): Response = suspendCancellableCoroutine { c ->
        val encodedParams = request.getEncoder().encode(request.getBodyParams(), serializer)
        val headersBuilder = Headers.Builder()
        headersBuilder.add("x-pay-form-id", "")
        val headers = request.getHeaders()
        headers.keys.forEach { key -> headersBuilder.add(key, headers[key]!!) }

        val headers_b = headersBuilder.build()

        // Only the methods with ordinals 1 and 2 carry a request body.
        val body = when (request.getSerializer().ordinal) {
            0 -> null
            // A missing encoded body becomes the shared zero-length body.
            1, 2 -> encodedParams.run { body ?: EMPTY_BODY }
            3 -> null
            else -> throw NoWhenBranchMatchedException()
        }

        val baseUrl = getBaseUrl()
        // An invalid base URL makes toHttpUrl throw, which surfaces to the caller of execute.
        val url = baseUrl.toHttpUrl()
            .newBuilder().apply {
                // Path segments go in already encoded, while addQueryParameter encodes each query
                // value.
                addEncodedPathSegments(request.getPath())
                encodedParams.parameters.forEach {
                    addQueryParameter(it.key, it.value)
                }
            }.build()

        val requestBuilder = Request.Builder()
            .url(url)
            .headers(headers_b)

        if (body == null) {
            requestBuilder.method(request.getSerializer().name, null)
        } else {
            requestBuilder.method(request.getSerializer().name, body)
        }

        val cl = client.newCall(requestBuilder.build())
        cl.enqueue(ContinuationCallback(c, request))
        // Registered after enqueue, so cancelling the coroutine cancels the call in flight.
        c.invokeOnCancellation(CallCanceller(cl))
    }

    companion object {

        val EMPTY_BODY: RequestBody = "".toRequestBody(null)
    }
}
