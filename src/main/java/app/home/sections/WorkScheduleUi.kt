/*
 * Renders a shop's weekly hours and date exceptions between two thin dividers. ShopWorkSchedule
 * walks the seven weekdays and then each exception date, and turns every DaySchedule into status
 * text through workStatusText. It hands each label and status to TwoTextRow, which places them
 * together with the label taking weight 1f. A null status, from DaySchedule.Unknown or from a
 * weekday missing in items, produces no row. Typography and colors come from composition locals,
 * and composition throws when either is not provided.
 */
package app.home.sections

import androidx.compose.runtime.q1_2
import app.format.formatDayMonthRu
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import catalog2.DaySchedule
import catalog2.ShopWorkSchedule
import unnamed.ComposeNodeHelper
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import androidx.compose.runtime.A
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j

/**
 * The layout starts from the Modifier companion, and modifier2 becomes the companion after a full
 * run.
 */
public fun TwoTextRow(
  text1: String,
  text2: String,
  modifier: androidx.compose.ui.e_2?,
  composer: androidx.compose.runtime.h_2,
  changed: Int,
) {
    val composerImpl = composer.o(-1190431578)
    // text1 adds 4 or 2 and text2 adds 32 or 16, depending on the composer checks, plus a constant
    // 384. With changed = 0 and both checks false, dirty = 2+16+384 = 0x192, and 0x192 & 731 =
    // 146, so nothing is emitted when composerImpl.r() is also true.
    val dirty = changed or (if (composerImpl.K(text1)) 4 else 2) or (if (composerImpl.K(text2)) 32 else 16) or 384
    val modifier2: androidx.compose.ui.e_2?
    if ((dirty and 731) == 146 && composerImpl.r()) {
        composerImpl.w()
        modifier2 = modifier
    } else {
        val companion = androidx.compose.ui.Modifier
        val rowModifier = androidx.compose.foundation.layout.e_2.f(companion, 4f)
        val measurePolicy = y.m0_2.a(y.b_2.a, d0.c_2.a_2.j, composerImpl, 0)
        val compositeKeyHash = composerImpl.P
        val compositionLocalMap = composerImpl.P()
        val materialized = androidx.compose.ui.c_2.c(composerImpl, rowModifier)
        val factory = C0.g_2.a_2.b_5
        composerImpl.q()
        if (composerImpl.O) {
            composerImpl.t(factory)
        } else {
            composerImpl.A()
        }
        q1_2.a(composerImpl, measurePolicy, C0.g_2.a_2.g_4)
        q1_2.a(composerImpl, compositionLocalMap, C0.g_2.a_2.f_4)
        val setCompositeKeyHash = C0.g_2.a_2.j
        if (composerImpl.O || composerImpl.f() != compositeKeyHash) {
            ComposeNodeHelper.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        q1_2.a(composerImpl, materialized, C0.g_2.a_2.d_4)
        if (!(1.0f > 0.0)) {
            z.a_2.a("invalid weight; must be greater than zero")
        }
        val weightElement = with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f, true) }
        val typographyLocal = LocalTypography
        val typography = composerImpl.x(typographyLocal) as AppTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        // dirty and 14 forwards text1's bits as the flags for the first argument. For text2, shr 3
        // moves its 32/16 bits to the same 4/2 position, and 48 is added.
        P.N4_2.b(
            text1,
            weightElement,
            0L,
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
            typography.body.caption,
            composerImpl,
            dirty and 14,
            0,
            65532
        )
        val secondTextModifier = androidx.compose.foundation.layout.e_2.j(companion, 8f, 0f, 0f, 0f, 14)
        val typography2 = composerImpl.x(typographyLocal) as AppTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        P.N4_2.b(
            text2,
            secondTextModifier,
            0L,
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
            typography2.body.caption,
            composerImpl,
            (dirty shr 3 and 14) or 48,
            0,
            65532
        )
        composerImpl.T(true)
        modifier2 = companion
    }
    val endRestartGroup = composerImpl.V()
    if (endRestartGroup != null) {
        endRestartGroup.d = { nextComposer: androidx.compose.runtime.h_2, _: Int ->
            TwoTextRow(text1, text2, modifier2, nextComposer, K.n_2.d(changed or 1))
        }
    }
}

public fun ShopWorkSchedule(
  modifier: androidx.compose.ui.e_2,
  shopWorkSchedule: ShopWorkSchedule,
  composer: androidx.compose.runtime.h_2,
  changed: Int,
) {
    val composerImpl = composer.o(653515913)
    // No dirty value is derived, so changed is tested directly. 91 keeps bits 0, 1, 3, 4 and 6,
    // and the required 18 is bits 1 and 4.
    if ((changed and 91) == 18 && composerImpl.r()) {
        composerImpl.w()
    } else {
        val measurePolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, composerImpl, 0)
        val compositeKeyHash = composerImpl.P
        val compositionLocalMap = composerImpl.P()
        val materialized = androidx.compose.ui.c_2.c(composerImpl, modifier)
        val factory = C0.g_2.a_2.b_5
        composerImpl.q()
        if (composerImpl.O) {
            composerImpl.t(factory)
        } else {
            composerImpl.A()
        }
        q1_2.a(composerImpl, measurePolicy, C0.g_2.a_2.g_4)
        q1_2.a(composerImpl, compositionLocalMap, C0.g_2.a_2.f_4)
        val setCompositeKeyHash = C0.g_2.a_2.j
        if (composerImpl.O || composerImpl.f() != compositeKeyHash) {
            ComposeNodeHelper.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        q1_2.a(composerImpl, materialized, C0.g_2.a_2.d_4)
        val topDividerModifier = androidx.compose.foundation.layout.e_2.j(
            androidx.compose.foundation.layout.f_2.a,
            0f,
            0f,
            0f,
            12f,
            7
        )
        val thickness = 1f
        val colors = composerImpl.x(LocalCustomColors) as CustomColors?
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        // The top and bottom dividers share thickness 1f and the icon.disabled color.
        P.Y1_2.b(topDividerModifier, thickness, colors.icon.disabled, composerImpl, 54, 0)
        composerImpl.L(1727583289)
        val exceptionItems = shopWorkSchedule.exceptionItems
        // Shown only when neither the week nor the exceptions have any known schedule
        if (shopWorkSchedule.items.values.all { it is DaySchedule.Unknown } &&
            exceptionItems.values.all { it is DaySchedule.Unknown }
        ) {
            // all on an empty map is true, so a schedule with no items and no exceptions also
            // shows this message. Whenever it shows, every weekday and exception below gets null
            // from workStatusText, so no rows follow it.
            val unknownText = H0.e_2.b(2131952752, composerImpl)
            val typography = composerImpl.x(LocalTypography) as AppTypography?
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            P.N4_2.b(
                unknownText,
                null,
                0L,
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
                typography.body.caption,
                composerImpl,
                0,
                0,
                65534
            )
        }
        composerImpl.T(false)
        composerImpl.L(1727591051)
        // dayNumber runs from 1 to 7 and indexes ti.f_2.a at 0 to 6, so that array needs at least
        // seven entries. A weekday absent from items is treated as DaySchedule.Unknown and gets no
        // row.
        for (dayNumber in 1 until 8) {
            require(dayNumber in 1 until 8)
            val day: DayOfWeek = ti.f_2.a[dayNumber - 1]
            val daySchedule = shopWorkSchedule.items[day] ?: DaySchedule.Unknown
            // Day labels always use the short name in the "ru" locale, whatever the device locale
            // is.
            val dayName = day.getDisplayName(TextStyle.SHORT, Locale("ru"))
            val statusText = workStatusText(daySchedule, composerImpl)
            composerImpl.L(1727598295)
            if (statusText != null) {
                TwoTextRow(dayName, statusText, null, composerImpl, 0)
            }
            composerImpl.T(false)
        }
        composerImpl.T(false)
        composerImpl.L(1727605253)
        // Exceptions come after all seven weekdays, in the iteration order of exceptionItems, with
        // each date formatted by formatDayMonthRu.
        for ((date, daySchedule) in exceptionItems) {
            val dateText = formatDayMonthRu(date)
            val statusText = workStatusText(daySchedule, composerImpl)
            composerImpl.L(1727609335)
            if (statusText != null) {
                TwoTextRow(dateText, statusText, null, composerImpl, 0)
            }
            composerImpl.T(false)
        }
        composerImpl.T(false)
        val bottomDividerModifier = androidx.compose.foundation.layout.e_2.j(
            androidx.compose.ui.Modifier,
            0f,
            16f,
            0f,
            0f,
            13
        ).j(androidx.compose.foundation.layout.f_2.a)
        val colors2 = composerImpl.x(LocalCustomColors) as CustomColors?
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        P.Y1_2.b(bottomDividerModifier, thickness, colors2.icon.disabled, composerImpl, 54, 0)
        composerImpl.T(true)
    }
    val endRestartGroup = composerImpl.V()
    if (endRestartGroup != null) {
        // The restart uses the same modifier and schedule, with bit 0 added to changed.
        endRestartGroup.d = { nextComposer: androidx.compose.runtime.h_2, _: Int ->
            ShopWorkSchedule(modifier, shopWorkSchedule, nextComposer, K.n_2.d(changed or 1))
        }
    }
}

/**
 * HoursInterval fills a string resource with its from and to values, and DayOff reads a fixed
 * string resource. Unknown gives null, which callers treat as no row. Any other DaySchedule value
 * throws NoWhenBranchMatchedException, which ends composition.
 */
public fun workStatusText(daySchedule: DaySchedule, composer: androidx.compose.runtime.h_2): String? {
    composer.L(-313800642)
    val str: String?
    if (daySchedule is DaySchedule.HoursInterval) {
        composer.L(135745693)
        str = H0.e_2.c(
            2131952748,
            arrayOf<Any>(daySchedule.from, daySchedule.to),
            composer
        )
        composer.D()
    } else if (daySchedule == DaySchedule.DayOff) {
        composer.L(135749904)
        str = H0.e_2.b(2131952749, composer)
        composer.D()
    } else {
        if (daySchedule != DaySchedule.Unknown) {
            composer.L(135640605)
            composer.D()
            throw NoWhenBranchMatchedException()
        }
        composer.L(-86633440)
        composer.D()
        str = null
    }
    // Every branch calls composer.D() once after its own composer.L, and this call matches the L
    // made on entry. The throwing branch exits before it gets here.
    composer.D()
    return str
}
