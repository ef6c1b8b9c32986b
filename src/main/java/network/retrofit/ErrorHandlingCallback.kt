/*
 * Routes the outcome of a Retrofit call either to the delegate's onResponse or to its onFailure
 * with an ApplicationException subtype. HTTP errors are sorted by status code, and their bodies
 * are parsed with the wrapped call's ErrorParser. Transport exceptions and parsing exceptions both
 * go through one shared conversion.
 */
package network.retrofit

import com.valnodor.mobileapp.core.error_handling.ApplicationException
import com.valnodor.mobileapp.core.error_handling.DeserializationException
import com.valnodor.mobileapp.core.error_handling.NoInternetException
import com.valnodor.mobileapp.core.error_handling.ServerException
import com.valnodor.mobileapp.core.error_handling.ServerUnavailableException
import com.valnodor.mobileapp.core.error_handling.UnauthorizedException
import com.valnodor.mobileapp.core.error_handling.UnknownException
import kotlinx.serialization.SerializationException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException

internal class ErrorHandlingCallback(
    val delegate: Callback<Any>,
    val wrappedCall: ErrorHandlingCall<Any>
) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Success is judged from the raw response's 2xx status, and the response is handed on
        // unchanged.
        if (response.raw().isSuccessful) {
            delegate.onResponse(call, response)
        } else {
            val code = response.code()
            val exception = when (code) {
                // A 401 response, or a 503 or 504 response, is classified without reading the
                // error body.
                401 -> UnauthorizedException(HttpException(response))
                503, 504 -> ServerUnavailableException(HttpException(response))
                else -> try {
                    // For any other code, such as a 422 with a JSON body, the body is read as a
                    // string and parsed. A missing body leaves the parsed error null.
                    // ServerException then carries the HttpException, the parsed error and the
                    // code.
                    val error = response.errorBody()?.string()?.let { errorBody ->
                        wrappedCall.serverErrorParser.parse(errorBody)
                    }
                    ServerException(HttpException(response), error, code)
                } catch (e: Exception) {
                    // If reading or parsing the body throws, the caller gets that exception
                    // converted instead; for example, a SerializationException becomes a
                    // DeserializationException.
                    e.toApplicationException()
                }
            }
            delegate.onFailure(call, exception)
        }
    }

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        // Network failures reach the caller through the same conversion as body-parsing failures.
        delegate.onFailure(call, throwable.toApplicationException())
    }

    companion object {
        /**
         * Branch order matters. SSLHandshakeException and SocketTimeoutException are both
         * IOExceptions, so they are checked before the IOException branch. Exceptions that are
         * already ApplicationException pass through unchanged. For other IOExceptions, an
         * ApplicationException found as the cause is used in place of NoInternetException.
         * Anything else becomes an UnknownException, with "Unknown" as the message when the
         * throwable has none.
         */
        private fun Throwable.toApplicationException(): ApplicationException {
            val throwable = this
            return when (throwable) {
                is ApplicationException -> throwable
                is SerializationException -> DeserializationException(throwable)
                is SocketTimeoutException -> ServerUnavailableException(throwable)
                is SSLHandshakeException -> com.valnodor.mobileapp.core.error_handling.SSLHandshakeException(throwable)
                is IOException -> (throwable.cause as? ApplicationException)
                    ?: NoInternetException(throwable)
                else -> UnknownException(throwable.message ?: "Unknown", throwable)
            }
        }
    }
}
