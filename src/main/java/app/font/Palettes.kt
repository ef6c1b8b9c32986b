/*
 * Builds the app's color palette once and exposes it as palette, whose initializer calls
 * createCustomColors when the object is first used. That builder fills each theme group with
 * hexadecimal color literals and r_2.a_2 gradients, then bundles them into a single CustomColors.
 * packOffset supports the gradients: it stores two floats in one Long, with x's raw bits in the
 * high half and y's in the low half, and the result is passed as each gradient's second and third
 * arguments. Shades are written out as literals at every site rather than shared.
 */
package app.font

import app.theme.ButtonColors
import app.theme.CommonColors
import app.theme.CustomColors
import app.theme.FillColors
import app.theme.Gradients
import app.theme.IconColors
import app.theme.InputColors
import app.theme.StrokeColors
import app.theme.TextColors
import app.graphics2.A_2
import app.graphics2.r_2
import app.graphics2.y_2

/**
 * Color palette of the app theme.
 */
object Palettes {

    /**
     * Palette used by the theme.
     */
    val palette = createCustomColors()

    // Packs the x and y coordinates of an offset into a single value.
    private fun packOffset(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

    /**
     * Literals with a top byte of 0x80 or more, such as 0xFFF9F9F9 or 0x80967E4E, exceed Int and
     * so are Long literals, and each of them goes to A_2.c. Every A_2.b argument, such as
     * 0x6F000000, is an Int literal, so moving a value between the two calls changes its argument
     * type. In packOffset the mask keeps a negative y from spilling into x: -200.0f has raw bits
     * 0xC3480000, which toLong sign-extends to 0xFFFFFFFFC3480000, and unmasked those ones would
     * overwrite x's half.
     */
    private fun createCustomColors(): CustomColors {

        // Common colors
        val commonColors = CommonColors(
            background = A_2.c(0xFFF9F9F9),
            backgroundBlackscreen = A_2.b(0x6F000000),
            altBackground = A_2.c(0xFFF5F5F5),
            backgroundCard = A_2.c(0xFFEDEDED),
            categoryBackground = A_2.c(0xFFEEEDEB),
            primary = A_2.c(0xFF151515),
            invert = A_2.c(0xFFFFFFFF),
            negative = A_2.c(0xFFDB0032),
            goldGradientEnds = A_2.c(0xFF967E4E),
            goldGradientMiddle = A_2.c(0x80967E4E),
            grayGradientEnds = A_2.c(0xFFF0F0F0),
            grayGradientMiddle = A_2.b(0x4DF4F4F4),
            platinumGradientEnds = A_2.b(0x4C828282),
            platinumGradientMiddle = A_2.b(0x4CF4F4F4),
            element = A_2.c(0xFFEDEBE6),
            attention = A_2.c(0xFFEBD511)
        )

        // Several shades here reappear in other groups without a shared constant. 0xFF151515 is
        // also common primary, icon primary and input strokeActive. 0xFFDB0032 is also the
        // negative color of common and icon, input strokeNegative and fill negativeHighest.
        // Recoloring one role therefore means editing each literal. The gold, silver and platinum
        // gradient stops below likewise repeat the common gradient ends and middles.
        val textColors = TextColors(
            primary = A_2.c(0xFF151515),
            secondary = A_2.c(0xFF757575),
            tertiary = A_2.c(0xFF967E4E),
            disabled = A_2.c(0xFFA1A1A1),
            inactive = A_2.b(0x667A7882),
            invert = A_2.c(0xFFFFFFFF),
            negative = A_2.c(0xFFDB0032),
            category = A_2.c(0xFFA7916C)
        )

        // Icon colors
        val iconColors = IconColors(
            primary = A_2.c(0xFF151515),
            secondary = A_2.c(0xFF757575),
            tertiary = A_2.c(0xFF907C54),
            disabled = A_2.c(0xFFD9D9D9),
            invert = A_2.c(0xFFFFFFFF),
            negative = A_2.c(0xFFDB0032),
            attention = A_2.c(0xFFEBD511),
            disclaimer = A_2.c(0xFF0099DB),
            buttonCartLike = A_2.c(0xFFE1BF7C),
            warningDisclaimer = A_2.c(0xFFFCA92B)
        )

        // Button Colors
        val buttonColors = ButtonColors(
            primary = A_2.c(0xFF0A0A0A),
            stroke = A_2.c(0xFFD9D9D9),
            pressedDisabled = A_2.b(0x29C0BDC9),
            pressedText = A_2.c(0x8F0A0A0A),
            disabled = A_2.b(0x290A0A0A),
            invert = A_2.c(0xFFF1F1F1)
        )

        // Input colors
        val inputColors = InputColors(
            primary = A_2.c(0xFFE9E9E9),
            strokeActive = A_2.c(0xFF151515),
            strokeDisabled = A_2.c(0xFFA1A1A1),
            strokeNegative = A_2.c(0xFFDB0032),
            strokeFocused = A_2.c(0xFF757575)
        )

        // Gradients
        val gradients = Gradients(
            gold = r_2.a_2.b(
                arrayOf(
                    0.0f to A_2.c(0xFF967E4E),
                    0.5346f to A_2.c(0x80967E4E),
                    1.0f to A_2.c(0xFF967E4E)
                ),
                packOffset(0.0f, Float.POSITIVE_INFINITY),
                packOffset(Float.POSITIVE_INFINITY, 0.0f)
            ),
            goldCard = r_2.a_2.b(
                arrayOf(
                    0.1026f to A_2.c(0xFF967E4E),
                    0.5346f to A_2.c(0xFFDFD6BF),
                    1.007f to A_2.c(0xFFA89067)
                ),
                packOffset(Float.POSITIVE_INFINITY, 0.0f),
                packOffset(0.0f, Float.POSITIVE_INFINITY)
            ),
            platinum = r_2.a_2.b(
                arrayOf(
                    0.0f to A_2.b(0x4C828282),
                    0.45f to A_2.b(0x4CF4F4F4),
                    1.0f to A_2.b(0x4C828282)
                ),
                packOffset(0.0f, 0.0f),
                packOffset(Float.POSITIVE_INFINITY, -200.0f)
            ),
            silver = r_2.a_2.b(
                arrayOf(
                    0.0f to A_2.c(0xFFF0F0F0),
                    0.5078f to A_2.b(0x4DF4F4F4),
                    1.0f to A_2.c(0xFFF0F0F0)
                ),
                packOffset(0.0f, Float.POSITIVE_INFINITY),
                packOffset(Float.POSITIVE_INFINITY, 0.0f)
            ),

            linearButton = r_2.a_2.a(
                8,
                listOf(
                    A_2.c(0xFF967E4E),
                    y_2.b(A_2.c(0xFF967E4E), 0.75f),
                    A_2.c(0xFF967E4E)
                )
            )
        )

        // Stroke Colors
        val strokeColors = StrokeColors(
            defaultStroke = A_2.c(0xFF757575),
            shimmer = A_2.c(0xFFD9D9D9)
        )

        // Fill Colors
        val fillColors = FillColors(
            greyMuted = A_2.c(0xFFF0F0F0),
            negativeHighest = A_2.c(0xFFDB0032),
            alert = A_2.c(0xFFF9EDED),
            blue = A_2.c(0xFFA4E4F4),
            disclaimer = A_2.c(0xFF0099DB),
            warningDisclaimer = A_2.c(0xFFFCA92B)
        )

        // Arguments are named, so their order here is free. Gradient offsets differ per gradient:
        // gold and silver run from packOffset(0, infinity) to packOffset(infinity, 0), and
        // goldCard uses the reverse pair. Platinum goes from (0, 0) to (infinity, -200).
        // goldCard's stops span 0.1026 to 1.007 rather than 0 to 1.
        return CustomColors(
            common = commonColors,
            text = textColors,
            icon = iconColors,
            button = buttonColors,
            input = inputColors,
            gradient = gradients,
            stroke = strokeColors,
            fill = fillColors
        )
    }
}
