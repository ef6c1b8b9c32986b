/*
 * Compose UI functions, each driven by an explicit Composer and integer change flags, for an
 * action bar and an animated toggle button. ActionButtons builds an outer node holding a divider,
 * ActionBarContainer and a second node filled by buttons.b. AnimatedToggleButton shows one of two
 * Lottie compositions, chosen by selection, in a clickable box, plus an optional marker and a
 * count badge. Each function ends by handing the scope from restarter.V() a lambda object that
 * holds its arguments.
 */
package app.banner2

import P.Y1_2
import P.r3_2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier

import com.airbnb.lottie.LottieComposition

import app.error.retry.DispatchingLambda

import interaction.InteractionSources

import playback.ProgressGetter
import progress.ProgressLambda

import app.theme.AppTypography
import app.theme.CommonColors
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.IconColors
import app.theme.LocalTypography

import unnamed.ComposeNodeHelper

import kotlin.jvm.functions.Function0
import androidx.compose.runtime.A
import androidx.compose.runtime.E
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.h
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j
import y.b
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.layout.MeasurePolicy

fun ActionButtons(
    modifier: Modifier,
    value: Int,
    buttons: Z.b_2,
    composer: Composer,
    changed: Int,
) {
    val restarter = composer.o(777804339)
    // Bit 4 or 2 records restarter.K(modifier) and bit 256 or 128 records restarter.h(value), both
    // ORed onto the caller's changed. E.g. changed 0 with both checks false gives 2 or 128 = 130.
    val flags = changed or (if (restarter.K(modifier)) 4 else 2) or (if (restarter.h(value)) 256 else 128)
    // Mask 0x16db drops bits 4 and 256, so a true check leaves its 2 or 128 bit unset and the body
    // runs unless changed supplied that bit. 1170 also needs bits 16 and 1024, which only changed
    // provides. E.g. changed 0x410 with both checks false gives 1170, and restarter.r() then
    // decides whether restarter.w() replaces the body.
    if ((flags and 0x16db) == 1170 && restarter.r()) {
        restarter.w()
    } else {
        val localColors = LocalCustomColors
        // A null result throws with a message naming CustomTheme; every later CustomColors and
        // AppTypography lookup in this file is guarded the same way.
        val customColors = restarter.x(localColors) as CustomColors?
        if (customColors == null) {
            throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        val common: CommonColors = customColors.common
        val borderShape = app.graphics2.U_2.a
        // The outer node's modifier is the caller's modifier wrapped with common.background and
        // shape U_2.a.
        val modifierWithBorder = androidx.compose.foundation.a_2.b(modifier, common.background, borderShape)
        val rowMeasurePolicy: MeasurePolicy = y.g_2.d(d0.c_2.a_2.a, false)
        val parentCount = restarter.P
        val parentScope = restarter.P()
        val boxModifier = androidx.compose.ui.c_2.c(restarter, modifierWithBorder)
        val composeNodeFactory = C0.g_2.a_2.b_5
        restarter.q()
        if (restarter.O) {
            restarter.t(composeNodeFactory)
        } else {
            restarter.A()
        }
        val setMeasurePolicy = C0.g_2.a_2.g_4
        // Values go into the node in a fixed order, each paired with its C0.g_2.a_2 setter:
        // measure policy, parentScope, parentCount when needed, then the modifier. Every node in
        // this file repeats this order.
        q1_2.a(restarter, rowMeasurePolicy, setMeasurePolicy)
        val setDensity = C0.g_2.a_2.f_4
        q1_2.a(restarter, parentScope, setDensity)
        val setBlock = C0.g_2.a_2.j
        // Skipped only when restarter.O is false and restarter.f() already equals parentCount.
        if (restarter.O || restarter.f() != parentCount) {
            ComposeNodeHelper.update(parentCount, restarter, parentCount, setBlock)
        }
        val setModifier = C0.g_2.a_2.d_4
        q1_2.a(restarter, boxModifier, setModifier)
        val fillElement = androidx.compose.foundation.layout.f_2.a
        val fillWeight = 1f
        val customColors1 = restarter.x(localColors) as CustomColors?
        if (customColors1 == null) {
            throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        // Emitted before ActionBarContainer, so the divider is the outer node's first child.
        Y1_2.b(fillElement, fillWeight, k0.y_2.b(customColors1.icons.divider, 0.2f), restarter, 54, 0)
        val spacing = 16f
        // flags and 0x380 keeps the value bits and 0x36 adds 2, 4, 16 and 32, so
        // ActionBarContainer makes none of its own checks. E.g. 130 becomes 182, which masks to
        // 146 there and may skip; a value bit of 256 gives 310, which masks to 18 and always runs.
        ActionBarContainer(value, flags and 0x380 or 0x36, restarter, androidx.compose.foundation.layout.e_2.h(fillElement, spacing, 0.0f, 2))
        val contentModifier = androidx.compose.foundation.layout.e_2.j(
            androidx.compose.foundation.layout.e_2.h(fillElement, spacing, 0.0f, 2),
            0.0f, 0.0f, 0.0f, 10f, 7,
        )
        val columnPolicy: MeasurePolicy = y.m0_2.a(y.b_2.g, d0.c_2.a_2.j, restarter, 6)
        val parentCount1 = restarter.P
        val parentScope1 = restarter.P()
        val contentBoxModifier = androidx.compose.ui.c_2.c(restarter, contentModifier)
        restarter.q()
        if (restarter.O) {
            restarter.t(composeNodeFactory)
        } else {
            restarter.A()
        }
        q1_2.a(restarter, columnPolicy, setMeasurePolicy)
        q1_2.a(restarter, parentScope1, setDensity)
        if (restarter.O || restarter.f() != parentCount1) {
            ComposeNodeHelper.update(parentCount1, restarter, parentCount1, setBlock)
        }
        q1_2.a(restarter, contentBoxModifier, setModifier)
        // buttons.b is the second node's only content.
        buttons.b(y.q0_2.a, restarter, 54)
        restarter.T(true)
        restarter.T(true)
    }
    // Reached on both branches, including the skipped one; a non-null scope gets a
    // DispatchingLambda built from the original changed, not from flags.
    val scopeUpdate = restarter.V()
    if (scopeUpdate != null) {
        scopeUpdate.d = DispatchingLambda(modifier, value, buttons, changed)
    }
}

/**
 * Parameters run value, changed, composer, modifier. Groups of changed: 0xe for the modifier, 0x70
 * for restarter.h on the literal 5, and 0x380 for value.
 */
fun ActionBarContainer(
    value: Int,
    changed: Int,
    composer: Composer,
    modifier: Modifier,
) {
    val restarter = composer.o(1020242907)
    var flags: Int
    // A group the caller already set is kept as given; only a zero group triggers its check. E.g.
    // changed 0 with all checks false gives 2 or 16 or 128 = 146, which matches the skip test
    // below.
    if ((changed and 0xe) == 0) {
        flags = (if (restarter.K(modifier)) 4 else 2) or changed
    } else {
        flags = changed
    }
    if ((changed and 0x70) == 0) {
        flags = flags or (if (restarter.h(5)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        flags = flags or (if (restarter.h(value)) 256 else 128)
    }
    // Mask 0x2db leaves out bits 4, 32 and 256, so any check that came back true breaks the 146
    // match unless changed carried the low bit of that group.
    if ((flags and 0x2db) == 146 && restarter.r()) {
        restarter.w()
    } else {
        // Only the modifier group, flags and 0xe, reaches y.k_2.a, ORed with 0xc00.
        y.k_2.a(modifier, null, Z.c_2.c(988515013, restarter, ActionBarItems(value)), restarter, flags and 0xe or 0xc00)
    }
    val scopeUpdate = restarter.V()
    if (scopeUpdate != null) {
        // The original changed is kept; ActionBarContentLambda ORs 1 into it on re-invocation.
        scopeUpdate.d = ActionBarContentLambda(modifier, value, changed)
    }
}

/**
 * There is no skip check here, so the body runs on every call, and every modifier chain starts
 * from the bare Modifier companion. changed1 bit 0x20 forces badgeCount to null and bit 0x40
 * forces showExtra to false; e.g. 0x60 drops both.
 */
fun AnimatedToggleButton(
    activeComposition: LottieComposition,
    inactiveComposition: LottieComposition,
    selected: Boolean,
    onClick: Function0<Unit>,
    badgeCount: Int?,
    showExtra: Boolean,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    val restarter = composer.o(-1467016205)
    val modifier = androidx.compose.ui.Modifier
    var badge = badgeCount
    var extra = showExtra
    if ((changed1 and 0x20) != 0) {
        badge = null
    }
    if ((changed1 and 0x40) != 0) {
        extra = false
    }
    // Each state gets the opposite selection flag, so exactly one receives true.
    val activeState = a5.b_2.a(activeComposition, selected, restarter, 1020)
    val inactiveState = a5.b_2.a(inactiveComposition, !selected, restarter, 1020)
    val tint: Long
    // Only the chosen color differs between branches: icons.active when selected, icons.inactive
    // otherwise.
    if (selected) {
        restarter.L(-2124514624)
        val customColors = restarter.x(LocalCustomColors) as CustomColors?
        if (customColors == null) {
            throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        val iconColors: IconColors = customColors.icons
        restarter.T(false)
        tint = iconColors.active
    } else {
        restarter.L(-2124453151)
        val customColors = restarter.x(LocalCustomColors) as CustomColors?
        if (customColors == null) {
            throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        val iconColors: IconColors = customColors.icons
        restarter.T(false)
        tint = iconColors.inactive
    }
    // tintState is read later only for the badge border; the Lottie drawings do not use it.
    val tintState = q.O0_2.a(tint, null, "tint", restarter, 384, 10)
    val sizedModifier = androidx.compose.foundation.layout.f_2.l(modifier, 60f, 34f)
    restarter.L(-207071535)
    // A slot holding Composer.Empty gets a new source from InteractionSources.create(restarter);
    // any other slot value is cast and reused.
    val slot = restarter.f()
    val emptySlot = Composer.Empty
    val slotHolder = (if (slot == emptySlot) InteractionSources.create(restarter) else slot) as MutableInteractionSource
    restarter.T(false)
    val clickable = androidx.compose.foundation.b_2.b(sizedModifier, slotHolder, r3_2.b(), false, null, onClick, 28)
    val alignment: d0.e_2 = d0.c_2.a_2.a
    val boxPolicy: MeasurePolicy = y.g_2.d(alignment, false)
    val parentCount = restarter.P
    val parentScope = restarter.P()
    val boxModifier = androidx.compose.ui.c_2.c(restarter, clickable)
    val composeNodeFactory = C0.g_2.a_2.b_5
    restarter.q()
    if (restarter.O) {
        restarter.t(composeNodeFactory)
    } else {
        restarter.A()
    }
    val setMeasurePolicy = C0.g_2.a_2.g_4
    q1_2.a(restarter, boxPolicy, setMeasurePolicy)
    val setDensity = C0.g_2.a_2.f_4
    q1_2.a(restarter, parentScope, setDensity)
    val setBlock = C0.g_2.a_2.j
    if (restarter.O || restarter.f() != parentCount) {
        ComposeNodeHelper.update(parentCount, restarter, parentCount, setBlock)
    }
    val setModifier = C0.g_2.a_2.d_4
    q1_2.a(restarter, boxModifier, setModifier)
    val rowBox = androidx.compose.foundation.layout.b_2.a
    val centerAlignment: d0.e_2 = d0.c_2.a_2.h
    if (selected) {
        restarter.L(-2056259088)
        restarter.L(349313911)
        val changedActive = restarter.K(activeState)
        var slotActive = restarter.f()
        // A new ProgressLambda(5, activeState) is built and handed to restarter.E only when
        // restarter.K(activeState) is true or the slot is empty; otherwise the cached one is
        // reused.
        if (changedActive || slotActive == emptySlot) {
            slotActive = ProgressLambda(5, activeState)
            restarter.E(slotActive)
        }
        val function = slotActive as Function0<Unit>
        restarter.T(false)
        a5.l_2.a(activeComposition, function, rowBox.b(modifier, centerAlignment), restarter, 8)
        restarter.T(false)
    } else {
        restarter.L(-2056053682)
        restarter.L(349320568)
        val changedInactive = restarter.K(inactiveState)
        var slotInactive = restarter.f()
        if (changedInactive || slotInactive == emptySlot) {
            slotInactive = ProgressGetter(3, inactiveState)
            restarter.E(slotInactive)
        }
        val function = slotInactive as Function0<Unit>
        restarter.T(false)
        a5.l_2.a(inactiveComposition, function, rowBox.b(modifier, centerAlignment), restarter, 8)
        restarter.T(false)
    }
    restarter.L(349324702)
    val secondaryAlignment: d0.e_2 = d0.c_2.a_2.c
    // The marker and the badge share one placement, size 20f with 4f offsets at
    // secondaryAlignment; the badge comes later in the same box, so the two can overlap.
    if (extra) {
        val f1 = 4f
        val extraModifier = androidx.compose.foundation.layout.f_2.k(
            androidx.compose.foundation.layout.e_2.j(rowBox.b(modifier, secondaryAlignment), 0.0f, f1, f1, 0.0f, 9),
            20f,
        )
        val localColors = LocalCustomColors
        val customColors = restarter.x(localColors) as CustomColors?
        if (customColors == null) {
            throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        val common: CommonColors = customColors.common
        val gradientShape = F.f_2.a
        val shadowModifier = androidx.compose.foundation.layout.e_2.f(
            androidx.compose.foundation.a_2.b(extraModifier, common.background, gradientShape),
            2f,
        )
        val customColors1 = restarter.x(localColors) as CustomColors?
        if (customColors1 == null) {
            throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        y.g_2.a(androidx.compose.foundation.a_2.b(shadowModifier, customColors1.icons.active, gradientShape), restarter, 0)
    }
    restarter.T(false)
    restarter.L(349338298)
    // null, 0 and negative counts draw no badge; e.g. 3 draws the text "3".
    if (badge != null && badge > 0) {
        val f1 = 4f
        val badgeModifier = androidx.compose.foundation.layout.f_2.k(
            androidx.compose.foundation.layout.e_2.j(rowBox.b(modifier, secondaryAlignment), 0.0f, f1, f1, 0.0f, 9),
            20f,
        )
        val localColors = LocalCustomColors
        val customColors = restarter.x(localColors) as CustomColors?
        if (customColors == null) {
            throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        val iconColors: IconColors = customColors.icons
        val gradientShape = F.f_2.a
        // Layered in call order: icons.contrast with F.f_2.a, then the 2f e_2.f step, then the
        // animated tint, cast from tintState to k0.y_2 and read through its field a.
        val badgeBorder = androidx.compose.foundation.a_2.b(
            androidx.compose.foundation.layout.e_2.f(
                androidx.compose.foundation.a_2.b(badgeModifier, iconColors.contrast, gradientShape),
                2f,
            ),
            (tintState.getValue() as k0.y_2).a,
            gradientShape,
        )
        val badgePolicy: MeasurePolicy = y.g_2.d(alignment, false)
        val parentCount1 = restarter.P
        val parentScope1 = restarter.P()
        val badgeBoxModifier = androidx.compose.ui.c_2.c(restarter, badgeBorder)
        restarter.q()
        if (restarter.O) {
            restarter.t(composeNodeFactory)
        } else {
            restarter.A()
        }
        q1_2.a(restarter, badgePolicy, setMeasurePolicy)
        q1_2.a(restarter, parentScope1, setDensity)
        if (restarter.O || restarter.f() != parentCount1) {
            ComposeNodeHelper.update(parentCount1, restarter, parentCount1, setBlock)
        }
        q1_2.a(restarter, badgeBoxModifier, setModifier)
        val textModifier = rowBox.b(modifier, d0.c_2.a_2.e)
        val text = badge.toString()
        val typography = restarter.x(LocalTypography.LocalTypography) as AppTypography?
        if (typography == null) {
            throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        }
        val textStyle: M0.N_2 = typography.label.small
        val colors1 = restarter.x(localColors) as CustomColors?
        if (colors1 == null) {
            throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        P.N4_2.b(text, textModifier, colors1.icons.contrast, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, restarter, 0, 0, 65528)
        restarter.T(true)
    }
    restarter.T(false)
    restarter.L(349360999)
    restarter.T(false)
    restarter.T(true)
    // The lambda gets badge and extra after the changed1 overrides, the bare modifier, and both
    // original flag words.
    val scopeUpdate = restarter.V()
    if (scopeUpdate != null) {
        scopeUpdate.d = AnimatedToggleContentLambda(activeComposition, inactiveComposition, selected, onClick, modifier, badge, extra, changed, changed1)
    }
}
