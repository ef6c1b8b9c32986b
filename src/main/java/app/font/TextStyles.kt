/*
 * Declares three font families from bundled font resources and derives one AppTypography from
 * them. Each family is a u_2 built from t_2.a entries that pair a font resource with a C_2 weight;
 * primaryTextStyles and secondaryTextStyles are public, and singleFont is private. textStyleSet is
 * computed by getStyleSet during object initialization, which runs property initializers top to
 * bottom. The three family properties must therefore stay declared above textStyleSet, or
 * getStyleSet would read them before they are set, as null. getStyleSet builds seven groups of N_2
 * styles, each giving size, weight, family and line height, and assembles them into the result.
 */
package app.font

import L.z_2
import M0.N_2
import Q0.C_2
import Q0.t_2
import Q0.u_2
import app.theme.AppTypography
import app.theme.BodyTypography
import app.theme.ButtonTypography
import app.theme.CaptionTypography
import app.theme.InputTypography
import app.theme.LinkTypography
import app.theme.TagsTypography
import app.theme.TitleTypography

/**
 * Text styles of the app theme.
 */
object TextStyles {

    // List of primary fonts
    val primaryTextStyles = u_2(
        listOf(
            t_2.a(R.font.ysabeaufont_bold, C_2.g),
            t_2.a(R.font.ysabeaufont_semibold, C_2.h),
            t_2.a(R.font.ysabeaufont_extrabold, C_2.i),
            t_2.a(R.font.ysabeaufont_black, C_2.j)
        )
    )

    // List of secondary fonts
    val secondaryTextStyles = u_2(
        listOf(
            t_2.a(R.font.montserratfont_regular, C_2.e),
            t_2.a(R.font.montserratfont_medium, C_2.f),
            t_2.a(R.font.montserratfont_semibold, C_2.h)
        )
    )

    // Single font used
    private val singleFont = u_2(
        listOf(
            t_2.a(R.font.antiquefont, C_2.g)
        )
    )

    /**
     * TextStyles used by the theme.
     */
    val textStyleSet: AppTypography = getStyleSet()

    // Builds the set of styles.
    private fun getStyleSet(): AppTypography {

        // All title styles use primaryTextStyles except h6RegularFuturaFuturisC, the only user of
        // singleFont. A name's suffix does not map to one weight: Medium entries use C_2.g
        // (h3Medium), C_2.h (h4Medium) or C_2.j (h5Medium), so check the weight argument when
        // reusing a style. Most line heights are size plus 4, but not all: h4Medium is 25 on 25,
        // h6CapsMedium 18 on 20, h7Regular 16 on 22, and both 24-size Dior styles 24 on 36.
        // h8Medium and h8CapsMedium hold identical values.
        val titleTypography = TitleTypography(
            h2Regular = N_2(
                size = z_2.c(36),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(40)
            ),
            h3Regular = N_2(
                size = z_2.c(32),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(36)
            ),
            h3Bold = N_2(
                size = z_2.c(32),
                weight = C_2.h,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(36)
            ),
            h3Medium = N_2(
                size = z_2.c(28),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(32)
            ),
            h4Regular = N_2(
                size = z_2.c(24),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(28)
            ),
            h4DemiBoldDior = N_2(
                size = z_2.c(24),
                weight = C_2.i,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(36)
            ),
            h4Bold = N_2(
                size = z_2.c(24),
                weight = C_2.h,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(28)
            ),
            h4RegularDior = N_2(
                size = z_2.c(24),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(36)
            ),
            h4Medium = N_2(
                size = z_2.c(25),
                weight = C_2.h,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(25)
            ),
            h5Regular = N_2(
                size = z_2.c(20),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(24)
            ),
            h5Medium = N_2(
                size = z_2.c(20),
                weight = C_2.j,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(24)
            ),
            h5BoldDior = N_2(
                size = z_2.c(20),
                weight = C_2.i,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(24)
            ),
            h5DemiBoldDior = N_2(
                size = z_2.c(20),
                weight = C_2.h,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(24)
            ),
            h6CapsMedium = N_2(
                size = z_2.c(18),
                weight = C_2.h,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(20)
            ),
            h6Medium = N_2(
                size = z_2.c(18),
                weight = C_2.h,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(22)
            ),
            h6RegularFuturaFuturisC = N_2(
                size = z_2.c(18),
                weight = C_2.g,
                fontFamily = singleFont,
                lineHeight = z_2.c(22)
            ),
            h6Regular = N_2(
                size = z_2.c(18),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(22)
            ),
            h7Regular = N_2(
                size = z_2.c(16),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(22)
            ),
            h8Medium = N_2(
                size = z_2.c(14),
                weight = C_2.h,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(18)
            ),
            h8CapsMedium = N_2(
                size = z_2.c(14),
                weight = C_2.h,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(18)
            ),
            h8BoldDior = N_2(
                size = z_2.c(14),
                weight = C_2.j,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(18)
            ),
            h8RegularDior = N_2(
                size = z_2.c(14),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(18)
            )
        )

        // Body styles all draw from secondaryTextStyles, whose entries pair C_2.e, C_2.f and C_2.h
        // with its regular, medium and semibold resources. At size 16 the weight steps from C_2.h
        // through C_2.f to C_2.e. regularLight alone takes a 20 line height instead of 22.
        val bodyTypography = BodyTypography(
            largeBold = N_2(
                size = z_2.c(20),
                weight = C_2.h,
                fontFamily = secondaryTextStyles,
                lineHeight = z_2.c(24)
            ),
            regularBold = N_2(
                size = z_2.c(16),
                weight = C_2.h,
                fontFamily = secondaryTextStyles,
                lineHeight = z_2.c(22)
            ),
            regularRegular = N_2(
                size = z_2.c(16),
                weight = C_2.f,
                fontFamily = secondaryTextStyles,
                lineHeight = z_2.c(22)
            ),
            regularLight = N_2(
                size = z_2.c(16),
                weight = C_2.e,
                fontFamily = secondaryTextStyles,
                lineHeight = z_2.c(20)
            ),
            smallBold = N_2(
                size = z_2.c(14),
                weight = C_2.g,
                fontFamily = secondaryTextStyles,
                lineHeight = z_2.c(20)
            ),
            smallRegular = N_2(
                size = z_2.c(14),
                weight = C_2.f,
                fontFamily = secondaryTextStyles,
                lineHeight = z_2.c(20)
            )
        )

        // Captions also use secondaryTextStyles. The 12 and 10 sizes sit 4 below their line
        // heights (12 on 16, 10 on 14). regular is the one caption whose line height equals its
        // size, 14 on 14.
        val captionTypography = CaptionTypography(
            smallBold = N_2(
                size = z_2.c(12),
                weight = C_2.h,
                fontFamily = secondaryTextStyles,
                lineHeight = z_2.c(16)
            ),
            smallRegular = N_2(
                size = z_2.c(12),
                weight = C_2.f,
                fontFamily = secondaryTextStyles,
                lineHeight = z_2.c(16)
            ),
            extraSmallRegular = N_2(
                size = z_2.c(10),
                weight = C_2.f,
                fontFamily = secondaryTextStyles,
                lineHeight = z_2.c(14)
            ),
            extraSmallBold = N_2(
                size = z_2.c(10),
                weight = C_2.g,
                fontFamily = secondaryTextStyles,
                lineHeight = z_2.c(14)
            ),
            regular = N_2(
                size = z_2.c(14),
                weight = C_2.f,
                fontFamily = secondaryTextStyles,
                lineHeight = z_2.c(14)
            )
        )

        // Button styles switch back to primaryTextStyles with C_2.h. The exception is
        // regularBoldButton, which takes C_2.i and a 22 line height, against 18 for moreButton at
        // the same size 16.
        val buttonTypography = ButtonTypography(
            moreButton = N_2(
                size = z_2.c(16),
                weight = C_2.h,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(18)
            ),
            mediumLargeButton = N_2(
                size = z_2.c(14),
                weight = C_2.h,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(18)
            ),
            smallButton = N_2(
                size = z_2.c(12),
                weight = C_2.h,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(16)
            ),
            regularBoldButton = N_2(
                size = z_2.c(16),
                weight = C_2.i,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(22)
            )
        )

        // Links are the only styles that pass isUnderlined = true; every other N_2 here omits that
        // argument. Apart from the underline, both links mirror body regularRegular and
        // smallRegular in size, weight, family and line height (16 on 22 and 14 on 20).
        val linkTypography = LinkTypography(
            linkRegular = N_2(
                size = z_2.c(16),
                weight = C_2.f,
                fontFamily = secondaryTextStyles,
                lineHeight = z_2.c(22),
                isUnderlined = true
            ),
            linkSmall = N_2(
                size = z_2.c(14),
                weight = C_2.f,
                fontFamily = secondaryTextStyles,
                lineHeight = z_2.c(20),
                isUnderlined = true
            )
        )

        // Input text and label use primaryTextStyles with C_2.g, unlike body text, which comes
        // from the secondary family. text is 16 on 22 and label 12 on 16.
        val inputTypography = InputTypography(
            text = N_2(
                size = z_2.c(16),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(22)
            ),
            label = N_2(
                size = z_2.c(12),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(16)
            )
        )

        // Tag styles come in sizes 12 and 9, all from primaryTextStyles. smallRegular and
        // smallCapsRegular hold identical values. ultraSmallRegular alone uses a 15 line height,
        // where the other two 9-size styles use 11.
        val tagsTypography = TagsTypography(
            smallRegular = N_2(
                size = z_2.c(12),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(14)
            ),
            smallCapsMedium = N_2(
                size = z_2.c(12),
                weight = C_2.h,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(14)
            ),
            smallCapsRegular = N_2(
                size = z_2.c(12),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(14)
            ),
            ultraSmallMediumCaps = N_2(
                size = z_2.c(9),
                weight = C_2.h,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(11)
            ),
            ultraSmallRegular = N_2(
                size = z_2.c(9),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(15)
            ),
            ultraSmallCapsRegular = N_2(
                size = z_2.c(9),
                weight = C_2.g,
                fontFamily = primaryTextStyles,
                lineHeight = z_2.c(11)
            )
        )

        // Arguments are named, so link can be passed last even though it is built before input and
        // tags. Each group object is created once per getStyleSet call, and textStyleSet's
        // initializer is the only call shown.
        return AppTypography(
            title = titleTypography,
            body = bodyTypography,
            caption = captionTypography,
            button = buttonTypography,
            input = inputTypography,
            tags = tagsTypography,
            link = linkTypography
        )
    }
}
