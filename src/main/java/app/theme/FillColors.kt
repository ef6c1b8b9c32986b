/*
 * Holds a theme's six fill colours as one immutable value, which the data class compares and
 * hashes by all six fields.
 */
package app.theme

import androidx.compose.ui.graphics.Color

data class FillColors (
        val greyMuted : Color,
        val negativeHighest : Color,
        val alert : Color,
        val blue : Color,
        val disclaimer : Color,
        val warningDisclaimer : Color
)
{
    /**
     * Prints every field in declaration order, under the label FillColor.
     */
    override fun toString(): String =
        "FillColor(" +
                "greyMuted=$greyMuted, " +
                "negativeHighest=$negativeHighest, " +
                "alert=$alert, " +
                "blue=$blue, " +
                "disclaimer=$disclaimer, " +
                "warningDisclaimer=$warningDisclaimer)"
}
