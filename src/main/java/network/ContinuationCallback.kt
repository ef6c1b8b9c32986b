/*
 * Bridges OkHttp's callbacks into the coroutine of BaseRequest.execute, which creates one instance
 * for each call.
 */
package network

import com.yandex.pay.core.network.exceptions.NetworkException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import request.encoding.RequestDefinition

/**
 * Connects an enqueued Call to a suspended caller by resuming the continuation from whichever
 * callback fires.
 */
internal class ContinuationCallback(
    val continuation: CancellableContinuation<Response>,
    val request: RequestDefinition,
) : Callback {

    override fun onResponse(call: Call, response: Response) {
        // If the continuation was already cancelled, the lambda closes the response so it is not
        // left open.
        continuation.resume(response) { _, value, _ -> value.close() }
    }

    override fun onFailure(call: Call, e: IOException) {
        // The resulting exception carries only the request's method name, not the IOException.
        val exception = Result.failure<Response>(NetworkException.OkHttpCommonException(request.getMethodName()))
        continuation.resumeWith(exception)
    }
}
