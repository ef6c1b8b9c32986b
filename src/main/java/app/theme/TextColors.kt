package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Eight colors with no defaults; copy() is the way to change one while keeping the others.
 */
data class TextColors (
        val primary : Color,
        val secondary : Color,
        val tertiary : Color,
        val disabled : Color,
        val inactive : Color,
        val invert : Color,
        val negative : Color,
        val category : Color
)
{
    /** The text colour on inverted surfaces. */
    val inverse: Color get() = invert
    /** The Gold tier's name on its card: dark, readable on the gold gradient. */
    val highlight: Color get() = primary
    /** The accent text colour (links, today's date), read by the news cards. */
    val accent: Color get() = category
    /** A link's text colour (a shop's address link). */
    val link: Color get() = category
    /** The grey of a secondary message (the news feed's empty state). */
    val gray: Color get() = tertiary

    /** The label of a pressed action button. */
    val buttonSelected: Color get() = secondary
    /** The label of an enabled (selected) action button, on its filled background. */
    val buttonEnabled: Color get() = invert
    /** The label of a disabled (unselected) action button. */
    val buttonDisabled: Color get() = primary

    /**
     * Replaces the generated toString, so a field missing from this list will not show in logs.
     */
    override fun toString(): String =
        "TextColors(" +
                "primary=$primary, " +
                "secondary=$secondary, " +
                "tertiary=$tertiary, " +
                "disabled=$disabled, " +
                "inactive=$inactive, " +
                "invert=$invert, " +
                "negative=$negative, " +
                "category=$category)"
}
