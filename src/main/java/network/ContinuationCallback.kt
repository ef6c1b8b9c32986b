package network

import com.yandex.pay.core.network.exceptions.NetworkException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call as HttpCall
import okhttp3.Callback as HttpCallback
import okhttp3.Response as HttpResponse
import java.io.IOException
import request.encoding.RequestDefinition

/**
 * Connects an enqueued HttpCall to a suspended caller by resuming the continuation from whichever
 * callback fires.
 */
internal class ContinuationCallback(
    val continuation: CancellableContinuation<HttpResponse>,
    val request: RequestDefinition,
) : HttpCallback {

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        continuation.resume(response) { _, value, _ -> value.close() }
    }

    override fun onFailure(call: HttpCall, e: IOException) {
        // The IOException is dropped; the caller only gets a NetworkException carrying the
        // request's method name.
        val exception = Result.failure<HttpResponse>(NetworkException.OkHttpCommonException(request.getMethodName()))
        continuation.resumeWith(exception)
    }
}
