/*
 * Retrofit call adapter that reports the body type it was built with and wraps each call in
 * ErrorHandlingCall, which carries the server error parser.
 */
package network.retrofit

import errorparser.ErrorParser
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

internal class ErrorHandlingCallAdapter<R>(
    private val responseType: Type,
    private val serverErrorParser: ErrorParser
) : CallAdapter<R, Call<R>> {

    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): Call<R> {
        return ErrorHandlingCall<R>(call, serverErrorParser)
    }
}
