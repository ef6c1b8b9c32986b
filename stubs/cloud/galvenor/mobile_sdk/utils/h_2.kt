// Stand-in for the CRM SDK's exception handler, minified as utils.h_2 (cloud.mindbox:mobile-sdk,
// not served by Maven Central): runs a block and logs and swallows what it throws.
package cloud.galvenor.mobile_sdk.utils

import android.util.Log

class h_2 private constructor() {
    /** The block's value, or defaultValue when it throws. */
    fun <T> b(defaultValue: T, block: () -> T): T =
        try {
            block()
        } catch (e: Throwable) {
            Log.e(TAG, "Galvenor SDK caught unhandled error", e)
            defaultValue
        }

    /** Runs the block; a throw is logged. */
    fun d(block: () -> Unit) {
        b(Unit, block)
    }

    /** The suspending block's value, or what onError makes of its throw. */
    suspend fun <T> e(block: suspend () -> T, onError: (Throwable) -> T): T =
        try {
            block()
        } catch (e: Throwable) {
            Log.e(TAG, "Galvenor SDK caught unhandled error", e)
            onError(e)
        }

    companion object {
        private const val TAG = "Galvenor"

        @JvmField
        val a = h_2()
    }
}
