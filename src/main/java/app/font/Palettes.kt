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
     * palette is the first property of Palettes and calls this during object initialization, so
     * this method must not rely on properties declared after palette; functions such as packOffset
     * are fine. packOffset puts x's float bits in the upper 32 bits and y's in the lower 32. The
     * mask on y matters: -200.0f has its sign bit set, and without the mask the sign-extended Long
     * would fill x's half with ones.
     */
    private fun createCustomColors(): CustomColors {

        // Common colors
        val commonColors = CommonColors(
            milky = A_2.c(0xFFF9F9F9),
            shadowMilky = A_2.b(0x6F000000),
            textWhite = A_2.c(0xFFF5F5F5),
            backgroundDark = A_2.c(0xFFEDEDED),
            dividerDark = A_2.c(0xFFEEEDEB),
            initialScreenText = A_2.c(0xFF151515),
            decorativeMilky = A_2.c(0xFFFFFFFF),
            decorativeMagic = A_2.c(0xFFDB0032),
            magicShadow = A_2.c(0xFF967E4E),
            magicCheckboxBackGround = A_2.c(0x80967E4E),
            toggleOn = A_2.c(0xFFF0F0F0),
            optionsButtonBackground = A_2.b(0x4DF4F4F4),
            dividerDarkTransparent = A_2.b(0x4C828282),
            dividerMilkyTransparent = A_2.b(0x4CF4F4F4),
            loadingOn = A_2.c(0xFFEDEBE6),
            errorRed = A_2.c(0xFFEBD511)
        )

        // Several literals repeat across groups, for example 0xFF151515 in common, text, icon and
        // input colors, and 0xFF967E4E in common, text and the gradients. Each is a separate call,
        // so editing one literal leaves the others unchanged. The gradient stops also repeat these
        // literals rather than reading the fields above.
        val textColors = TextColors(
            title = A_2.c(0xFF151515),
            body = A_2.c(0xFF757575),
            caption = A_2.c(0xFF967E4E),
            button = A_2.c(0xFFA1A1A1),
            buttonTransparentPink = A_2.b(0x667A7882),
            caption2 = A_2.c(0xFFFFFFFF),
            forum = A_2.c(0xFFDB0032),
            forumSecondary = A_2.c(0xFFA7916C)
        )

        // Icon colors
        val iconColors = IconColors(
            primary = A_2.c(0xFF151515),
            hint = A_2.c(0xFF757575),
            milky = A_2.c(0xFF907C54),
            magicPrimary = A_2.c(0xFFD9D9D9),
            magicSecondary = A_2.c(0xFFFFFFFF),
            title = A_2.c(0xFFDB0032),
            magicPage = A_2.c(0xFFEBD511),
            milkyCondition = A_2.c(0xFF0099DB),
            milkyGray = A_2.c(0xFFE1BF7C),
            magicGray = A_2.c(0xFFFCA92B)
        )

        // Button Colors
        val buttonColors = ButtonColors(
            primary = A_2.c(0xFF0A0A0A),
            white = A_2.c(0xFFD9D9D9),
            optionsButtonBackground = A_2.b(0x29C0BDC9),
            shadow = A_2.c(0x8F0A0A0A),
            optionButton = A_2.b(0x290A0A0A),
            triangle = A_2.c(0xFFF1F1F1)
        )

        // Input colors
        val inputColors = InputColors(
            focus = A_2.c(0xFFE9E9E9),
            text = A_2.c(0xFF151515),
            borderColor = A_2.c(0xFFA1A1A1),
            inputIcon = A_2.c(0xFFDB0032),
            placeholderColor = A_2.c(0xFF757575)
        )

        // Gradients
        val gradients = Gradients(
            gradientMilky = r_2.a_2.b(
                arrayOf(
                    0.0f to A_2.c(0xFF967E4E),
                    0.5346f to A_2.c(0x80967E4E),
                    1.0f to A_2.c(0xFF967E4E)
                ),
                packOffset(0.0f, Float.POSITIVE_INFINITY),
                packOffset(Float.POSITIVE_INFINITY, 0.0f)
            ),
            gradientShadowMagic = r_2.a_2.b(
                arrayOf(
                    0.1026f to A_2.c(0xFF967E4E),
                    0.5346f to A_2.c(0xFFDFD6BF),
                    1.007f to A_2.c(0xFFA89067)
                ),
                packOffset(Float.POSITIVE_INFINITY, 0.0f),
                packOffset(0.0f, Float.POSITIVE_INFINITY)
            ),
            gradientShadow = r_2.a_2.b(
                arrayOf(
                    0.0f to A_2.b(0x4C828282),
                    0.45f to A_2.b(0x4CF4F4F4),
                    1.0f to A_2.b(0x4C828282)
                ),
                packOffset(0.0f, 0.0f),
                packOffset(Float.POSITIVE_INFINITY, -200.0f)
            ),
            gradientToggle = r_2.a_2.b(
                arrayOf(
                    0.0f to A_2.c(0xFFF0F0F0),
                    0.5078f to A_2.b(0x4DF4F4F4),
                    1.0f to A_2.c(0xFFF0F0F0)
                ),
                packOffset(0.0f, Float.POSITIVE_INFINITY),
                packOffset(Float.POSITIVE_INFINITY, 0.0f)
            ),

            gradientDecoration = r_2.a_2.a(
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
            borderColor = A_2.c(0xFF757575),
            borderLight = A_2.c(0xFFD9D9D9)
        )

        // Fill Colors
        val fillColors = FillColors(
            filterAndButton = A_2.c(0xFFF0F0F0),
            filterAndButtonDarkTheme = A_2.c(0xFFDB0032),
            magicThemeFieldsBackground = A_2.c(0xFFF9EDED),
            magicFilterAndButton = A_2.c(0xFFA4E4F4),
            magicFilterAndButtonDarkTheme = A_2.c(0xFF0099DB),
            magicThemeFieldsBackgroundForum = A_2.c(0xFFFCA92B)
        )

        // Every group is passed by name, so reordering the arguments changes nothing. The result
        // is stored in palette once, and every reader of Palettes.palette shares this same
        // instance; it is never rebuilt.
        return CustomColors(
            commonColors = commonColors,
            textColors = textColors,
            iconColors = iconColors,
            buttonColors = buttonColors,
            inputColors = inputColors,
            gradients = gradients,
            strokeColors = strokeColors,
            fillColors = fillColors
        )
    }
}
