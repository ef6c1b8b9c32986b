// Stand-in for the CRM SDK's logger (cloud.mindbox:mobile-sdk, named `sdklog` in the tree; not
// served by Maven Central): logs a message under the name of the object it is about.
package sdklog

import android.util.Log

object MindboxLogger {
    private const val TAG = "Galvenor"

    fun logInfo(parent: Any, message: String) {
        Log.i(TAG, "${parent.javaClass.simpleName}: $message")
    }

    fun logWarning(parent: Any, message: String) {
        Log.w(TAG, "${parent.javaClass.simpleName}: $message")
    }

    fun logError(parent: Any, message: String, exception: Throwable? = null) {
        Log.e(TAG, "${parent.javaClass.simpleName}: $message", exception)
    }
}

typealias MindboxLogging = MindboxLogger
