package app.banner2

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

/**
 * What a tap on [IconButton] does with the screen's context. [Default] goes with the button's
 * default close icon: it closes the current screen through the activity's back dispatcher.
 */
enum class IconSize {
    Default;

    fun open(context: Context) {
        var current: Context? = context
        while (current is ContextWrapper && current !is ComponentActivity) current = current.baseContext
        (current as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }
}
