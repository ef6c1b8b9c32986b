/*
 * Logs uncaught coroutine failures to the Android error log under the "appScope" tag instead of
 * rethrowing them.
 */
package app.coroutines

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class AppExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * Only the throwable's string form is logged, so no stack trace is written.
     */
    override fun handleException(context: CoroutineContext, e1: Throwable) {
        Log.e("appScope", "exception: $e1")
    }
}
