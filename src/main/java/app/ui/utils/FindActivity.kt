package app.ui.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity this context belongs to, found through its wrappers; null when there is none. */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
