// Stand-in for the CRM SDK's logger (cloud.mindbox:mobile-sdk, `logging.Logger` in the tree's in-app
// action classes; not in the tree, not served by Maven Central): logs under the caller's class name.
package app.logging

import android.util.Log

object Logger {
    fun log(parent: Any, message: String) {
        Log.d(parent.javaClass.simpleName, message)
    }
}
