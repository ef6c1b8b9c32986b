/*
 * Cancels the call when the coroutine is cancelled and swallows any exception.
 */
package network

import okhttp3.Call

internal class CallCanceller(private val call: Call) : (Throwable?) -> Unit {

    override fun invoke(p1: Throwable?) {
        try {
            call.cancel()
        } catch (ignore: Throwable) {
        }
    }
}
