/*
 * Builds the composable lambdas that toolbars take as slot content: icon images, text labels in
 * theme styles, painter-based images, and empty slots. Each slot is a value created once when the
 * object initializes, by passing an integer, a three-parameter lambda and false to Z.b_2. Each
 * lambda receives an i_2 receiver, the Composer and a changed bitmask. It tests the mask together
 * with composer.r() before doing anything, and only draws on the other branch. The text slots and
 * the tinted icon slot read LocalTypography or LocalCustomColors and throw if the theme is
 * missing, while the other slots read no composition locals directly.
 */
package app.toolbar

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import P.N4_2
import P.j2_2
import s.U_2
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import y.i_2
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x

// Slot lambdas for the toolbars. Each one skips its content when nothing
// changed and the composer allows skipping; the numbers passed to
// H0.b_2.a are drawable resource ids.
object ToolbarSlots {
    /**
     * Example of the skip test: with changed = 0x10, changed and 0x51 gives 0x10, so if
     * composer.r() is true only composer.w() runs. With changed = 0x11 or 0x50, the masked value
     * is not 0x10, so the icon is drawn whatever composer.r() returns. Because the mask is tested
     * first, no resource or theme lookup happens on the path that calls composer.w().
     */
    private val TitleToolbarIconSlot = Z.b_2(
        -2118526211,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            } else {
                // This is a plain Modifier with nothing chained, and every drawing slot in this
                // object passes the same bare Modifier.
                val modifier = Modifier
                val `icon$iv` = H0.b_2.a(
                    2131231290,
                    composer,
                    0,
                )
                // The description is null here and in every other j2_2.a call in this object.
                val `contentDescription$iv`: String? = null
                // The fourth argument is 0L and the last is 8, whereas TitleToolbarPriceSlot
                // passes colors.icon.button and 0 in those places.
                j2_2.a(
                    `icon$iv`,
                    `contentDescription$iv`,
                    modifier,
                    0L,
                    composer,
                    440,
                    8,
                )
            }
            // Both branches fall through to Unit, so the lambda returns Unit whether it called
            // composer.w() or drew the icon.
            Unit
        },
        false,
    )

    /**
     * Same body as TitleToolbarIconSlot, differing only in its Z.b_2 integer and resource id; it
     * reads no theme values.
     */
    private val TitleToolbarIconSlotTwo = Z.b_2(
        1319175431,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            } else {
                val modifier = Modifier
                val `icon$iv` = H0.b_2.a(
                    2131231249,
                    composer,
                    0,
                )
                val `contentDescription$iv`: String? = null
                j2_2.a(
                    `icon$iv`,
                    `contentDescription$iv`,
                    modifier,
                    0L,
                    composer,
                    440,
                    8,
                )
            }
            Unit
        },
        false,
    )

    private val TitleToolbarPriceSlot = Z.b_2(
        -1681373018,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            } else {
                val modifier = Modifier
                val `icon$iv` = H0.b_2.a(
                    2131231302,
                    composer,
                    0,
                )
                val `contentDescription$iv`: String? = null
                // Throws if LocalCustomColors holds null, so this slot must be composed under a
                // theme that provides CustomColors. The cast also throws if a value of another
                // type is stored there.
                val colors = composer.x(LocalCustomColors) as CustomColors?
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                // This is the only j2_2.a call here whose fourth argument comes from the theme
                // rather than 0L, so it is the only icon slot that can throw the CustomColors
                // exception.
                j2_2.a(
                    `icon$iv`,
                    `contentDescription$iv`,
                    modifier,
                    colors.icon.button,
                    composer,
                    440,
                    0,
                )
            }
            Unit
        },
        false,
    )

    /**
     * Unlike the icon slots, this one draws text through N4_2.b, styled and colored from two
     * separate theme lookups.
     */
    private val AppOverlayTextButtonSlot = Z.b_2(
        -901327580,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            } else {
                val modifier = Modifier
                // Typography is read before colors, so when neither is provided the thrown message
                // names typography. Both lookups run on every composition that does not take the
                // composer.w() branch.
                val typography = composer.x(LocalTypography) as AppTypography?
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                val style = typography.title.toolbar
                val colors = composer.x(LocalCustomColors) as CustomColors?
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                // The label is a fixed literal rather than a resource lookup. The theme color goes
                // in the third argument position and the style in the fifteenth, with the composer
                // right after it.
                N4_2.b(
                    "Помада",
                    modifier,
                    colors.button.primary,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    54,
                    0,
                    65528,
                )
            }
            Unit
        },
        false,
    )

    /**
     * Uses caption.action and text.primary, where AppOverlayTextButtonSlot uses title.toolbar and
     * button.primary. LogoToolbarLoginSlotTwo repeats this body exactly under another Z.b_2
     * integer, so a change to this label or its styling has to be made in both.
     */
    private val LogoToolbarLoginSlot = Z.b_2(
        509736199,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            } else {
                val modifier = Modifier
                val typography = composer.x(LocalTypography) as AppTypography?
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                val style = typography.caption.action
                val colors = composer.x(LocalCustomColors) as CustomColors?
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                N4_2.b(
                    "Войти",
                    modifier,
                    colors.text.primary,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    54,
                    0,
                    65528,
                )
            }
            Unit
        },
        false,
    )

    private val LogoToolbarIconSlot = Z.b_2(
        -314592859,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            } else {
                val modifier = Modifier
                val `icon$iv` = H0.b_2.a(
                    2131231369,
                    composer,
                    0,
                )
                // Same arguments as the title icon slots, written inline: a null description, 0L
                // as the fourth argument and 8 as the last.
                j2_2.a(`icon$iv`, null, modifier, 0L, composer, 440, 8)
            }
            Unit
        },
        false,
    )

    /**
     * Identical to LogoToolbarLoginSlot apart from the Z.b_2 integer, and it throws the same theme
     * exceptions when a theme is missing.
     */
    private val LogoToolbarLoginSlotTwo = Z.b_2(
        -2073952730,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            } else {
                val modifier = Modifier
                val typography = composer.x(LocalTypography) as AppTypography?
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                val style = typography.caption.action
                val colors = composer.x(LocalCustomColors) as CustomColors?
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                N4_2.b(
                    "Войти",
                    modifier,
                    colors.text.primary,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    54,
                    0,
                    65528,
                )
            }
            Unit
        },
        false,
    )

    /**
     * Public, unlike the slots above, and draws through U_2.a with a painter instead of j2_2.a. It
     * reads no theme values, so it cannot throw the theme exceptions.
     */
    val AppOverlayIconButtonSlot = Z.b_2(
        1148823555,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            } else {
                val modifier = Modifier
                val `painter$iv` = H0.b_2.a(
                    2131231326,
                    composer,
                    0,
                )
                // The painter comes first and the bare Modifier second, with no description
                // between them as there is in the j2_2.a calls. The nulls and 0.0F fill the
                // remaining positions before the composer.
                U_2.a(`painter$iv`, modifier, null, null, 0.0F, null, composer, 440, 120)
            }
            Unit
        },
        false,
    )

    /**
     * Same as AppOverlayIconButtonSlot except for its Z.b_2 integer and resource id.
     */
    val AppOverlayIconButtonSlotTwo = Z.b_2(
        272349115,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            } else {
                val modifier = Modifier
                val `painter$iv` = H0.b_2.a(
                    2131231298,
                    composer,
                    0,
                )
                U_2.a(`painter$iv`, modifier, null, null, 0.0F, null, composer, 440, 120)
            }
            Unit
        },
        false,
    )

    /**
     * Emits nothing on either branch; the test only decides whether composer.w() is called before
     * returning Unit. All nine Empty slots share this body and differ only in their Z.b_2
     * integers, which are distinct across every slot in this object.
     */
    val EmptySlotA = Z.b_2(
        -598847149,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                // With changed = 0x10 and composer.r() true, this call is the only work the slot
                // does; in every other case the lambda does nothing before returning.
                composer.w()
            }
            Unit
        },
        false,
    )

    val EmptySlotB = Z.b_2(
        -1202251195,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            }
            Unit
        },
        false,
    )

    val EmptySlotC = Z.b_2(
        1883429182,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            }
            Unit
        },
        false,
    )

    val EmptySlotK = Z.b_2(
        -806053102,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            }
            Unit
        },
        false,
    )

    val EmptySlotL = Z.b_2(
        2049705804,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            }
            Unit
        },
        false,
    )

    val EmptySlotM = Z.b_2(
        1365703915,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            }
            Unit
        },
        false,
    )

    val EmptySlotN = Z.b_2(
        -469403374,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            }
            Unit
        },
        false,
    )

    val EmptySlotP = Z.b_2(
        -1960552285,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            }
            Unit
        },
        false,
    )

    /**
     * Last of the empty slots; like the others it reads no composition locals, so it needs no
     * theme to be composed.
     */
    val EmptySlotQ = Z.b_2(
        1951033674,
        { composable: i_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.r()) {
                composer.w()
            }
            Unit
        },
        false,
    )
}
