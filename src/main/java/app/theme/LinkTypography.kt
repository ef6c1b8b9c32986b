/*
 * Holds the regular and small link styles as one data value, compared field by field.
 */
package app.theme

import M0.N_2

data class LinkTypography(
        val linkRegular : N_2,
        val linkSmall : N_2
)
{
    override fun toString(): String =
        "LinkTypography(" +
                "linkRegular=$linkRegular, " +
                "linkSmall=$linkSmall)"
}
