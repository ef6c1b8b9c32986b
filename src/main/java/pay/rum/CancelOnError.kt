package pay.rum

import okhttp3.Call

/**
 * Cancels the [call] when invoked.
 */
internal class CancelOnError(private val call: Call) : (Throwable?) -> Unit {

    /**
     * Runs for null causes too; swallowing keeps this handler from throwing.
     */
    override fun invoke(cause: Throwable?) {
        try {
            call.cancel()
        } catch (t: Throwable) {
            // Failures while cancelling are ignored
        }
    }
}
