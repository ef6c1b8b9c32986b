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
