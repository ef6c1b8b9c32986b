/*
 * Drawable load listener whose start, success and error hooks default to doing nothing.
 */
package ui.drawable

import android.graphics.drawable.Drawable

interface DrawableCallback {

    fun onStart(drawable: Drawable) = Unit

    fun onSuccess(drawable: Drawable?) = Unit

    fun onError(drawable: Drawable?) = Unit
}
