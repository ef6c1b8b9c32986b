/*
 * Holds six tag text styles in small and ultra-small sizes, with a style getter that reads
 * smallRegular.
 */
package app.theme

import M0.N_2

data class TagsTypography(
    val smallRegular : N_2,
    val smallCapsMedium : N_2,
    val smallCapsRegular : N_2,
    val ultraSmallMediumCaps : N_2,
    val ultraSmallRegular : N_2,
    val ultraSmallCapsRegular : N_2
) {
    /** The text of a volume chip or a "+n" count. */
    val style: N_2 get() = smallRegular

    /**
     * Prints all six constructor styles in order; style, being a getter, adds nothing to output,
     * equality or hashing.
     */
    override fun toString(): String =
        "TagsTypography(" +
                "smallRegular=$smallRegular, " +
                "smallCapsMedium=$smallCapsMedium, " +
                "smallCapsRegular=$smallCapsRegular, " +
                "ultraSmallMediumCaps=$ultraSmallMediumCaps, " +
                "ultraSmallRegular=$ultraSmallRegular, " +
                "ultraSmallCapsRegular=$ultraSmallCapsRegular)"
}
