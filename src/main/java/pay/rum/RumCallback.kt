/*
 * Turns an OkHttp asynchronous callback into a resumed coroutine, passing on either the response
 * or a network exception.
 */
package pay.rum

import com.yandex.pay.core.network.exceptions.NetworkException
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class RumCallback(
    private val continuation: CancellableContinuation<Response>
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        // If the coroutine was already cancelled, the lambda closes the unused response.
        continuation.resume(response) { _, value, _ -> value.close() }
    }

    override fun onFailure(call: Call, e: IOException) {
        // The IOException e is not attached; the caller gets an OkHttpCommonException instead.
        continuation.resumeWith(
            Result.failure(
                NetworkException.OkHttpCommonException("rum request")
            )
        )
    }
}
