/*
 * Wraps one Android ColorFilter in an open, subclassable holder class.
 */
package app.graphics2

import android.graphics.ColorFilter

open class ColorFilterHolder(
    val colorFilter: ColorFilter
)
