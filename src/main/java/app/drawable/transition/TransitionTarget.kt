/*
 * Drawable callback that also exposes the drawable shown before a result arrives.
 */
package app.drawable.transition

import android.graphics.drawable.Drawable
import ui.drawable.DrawableCallback

interface TransitionTarget : DrawableCallback {

    val placeholder: Drawable?
}
