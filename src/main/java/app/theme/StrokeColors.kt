/*
 * Holds the default stroke and shimmer colours; toString prints defaultStroke under the key
 * default.
 */
package app.theme

import androidx.compose.ui.graphics.Color

data class StrokeColors (
        val defaultStroke : Color,
        val shimmer : Color
)
{
    override fun toString(): String =
        "StrokeColor(" +
                "default=$defaultStroke, " +
                "shimmer=$shimmer)"
}
