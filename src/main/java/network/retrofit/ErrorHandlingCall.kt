/*
 * Wraps a Retrofit call and delegates every member to it except enqueue, which sends the outcome
 * through ErrorHandlingCallback so failures arrive as application exceptions.
 */
package network.retrofit

import errorparser.ErrorParser
import retrofit2.Call
import retrofit2.Callback

internal class ErrorHandlingCall<T>(
    val sourceCall: Call<T>,
    val serverErrorParser: ErrorParser
) : Call<T> by sourceCall {

    override fun enqueue(callback: Callback<T>) {
        sourceCall.enqueue(ErrorHandlingCallback(callback as Callback<Any>, this as ErrorHandlingCall<Any>) as Callback<T>)
    }
}
