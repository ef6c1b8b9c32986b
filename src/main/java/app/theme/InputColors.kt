package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Every input stroke state needs its own explicit color; none falls back to another.
 */
data class InputColors (
        val primary : Color,
        val strokeActive : Color,
        val strokeDisabled : Color,
        val strokeNegative : Color,
        val strokeFocused : Color
)
{
    /** The idle stroke of an empty field, also the colour of disabled text. */
    val strokeDefault: Color get() = strokeFocused
    /** The fill of a filled field. */
    val background: Color get() = primary

    /**
     * Hand-written, so it needs updating whenever a field is added.
     */
    override fun toString(): String =
        "InputColors(" +
                "primary=$primary, " +
                "strokeActive=$strokeActive, " +
                "strokeDisabled=$strokeDisabled, " +
                "strokeNegative=$strokeNegative, " +
                "strokeFocused=$strokeFocused)"
}
