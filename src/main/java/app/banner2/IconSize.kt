package app.banner2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

/**
 * What a tap on [IconButton] does with the screen's context. The default icon is the toolbar's
 * close cross, so it goes back the way the system back key does.
 */
enum class IconSize {
    Default;

    fun open(context: Context) {
        var current: Context? = context
        while (current is ContextWrapper && current !is Activity) current = current.baseContext
        (current as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }
}
