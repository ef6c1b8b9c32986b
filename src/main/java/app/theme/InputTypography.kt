/*
 * Pairs an input field's text and label styles; large and small only read them back.
 */
package app.theme

import M0.N_2

data class InputTypography(
    val text : N_2,
    val label : N_2
)
{
    val large: N_2 get() = text
    val small: N_2 get() = label

    override fun toString(): String =
        "InputTypography(" +
                "text=$text, " +
                "label=$label)"
}
