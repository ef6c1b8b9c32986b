/*
 * Groups a theme's ten icon colours into one data value; the accent and warning getters read two
 * of those fields back and add no state.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Only the ten constructor fields take part in equals, hashCode, copy and componentN; accent and
 * warning follow whatever attention and warningDisclaimer hold.
 */
data class IconColors (
        val primary : Color,
        val secondary : Color,
        val tertiary : Color,
        val disabled : Color,
        val invert : Color,
        val negative : Color,
        val attention : Color,
        val disclaimer : Color,
        val buttonCartLike : Color,
        val warningDisclaimer : Color
)
{
    /** The accent icon colour (today's date mark in the news cards). */
    val accent: Color get() = attention
    /** The warning icon (a shop's few-products banner). */
    val warning: Color get() = warningDisclaimer
    /**
     * Lists the ten constructor fields only, leaving out both aliases.
     */
    override fun toString(): String =
        "IconColors(" +
                "primary=$primary, " +
                "secondary=$secondary, " +
                "tertiary=$tertiary, " +
                "disabled=$disabled, " +
                "invert=$invert, " +
                "negative=$negative, " +
                "attention=$attention, " +
                "disclaimer=$disclaimer, " +
                "buttonCartLike=$buttonCartLike, " +
                "warningDisclaimer=$warningDisclaimer)"
}
