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
    /** A text set off in the palette's accent (the Gold tier's name). */
    val highlight: Color get() = category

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
