package app.banner2

import unnamed.ComposeNodeHelper as CompositionHelper
import P.N4_2
import P.j2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import androidx.compose.runtime.A
import androidx.compose.runtime.K
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.c
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.k
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x

fun CounterStepper(
    modifier: Modifier?,
    count: String,
    enabled: Boolean,
    onDecreaseClick: () -> Unit,
    onIncreaseClick: () -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val restarted = composer.o(-91183557)
    // Bit 1 of defaults marks modifier as defaulted, and bit 4 marks enabled. Their slots are then
    // forced to 6 and 384 instead of being checked.
    val modifierDefault = defaults and 1
    var flags: Int
    var currentModifier: Modifier?
    if (modifierDefault != 0) {
        flags = changed or 6
        currentModifier = modifier
    } else {
        currentModifier = modifier
        flags = changed or (if (restarted.K(modifier)) 4 else 2)
    }

    flags = flags or (if (restarted.K(count)) 32 else 16)

    val enabledDefault = defaults and 4
    if (enabledDefault != 0) {
        flags = flags or 384
    } else {
        flags = flags or (if (restarted.c(enabled)) 256 else 128)
    }

    // Callback slots take 2048/1024 and 16384/8192.
    flags = flags or (if (restarted.k(onDecreaseClick)) 2048 else 1024) or (if (restarted.k(onIncreaseClick)) 16384 else 8192)

    var currentEnabled = enabled
    // 9362 = 2 + 16 + 128 + 1024 + 8192, the low codes of all five slots.
    if (flags and 0xb6db != 9362 || !restarted.r()) {
        val companion = Modifier.Companion
        // Defaults are resolved only in this branch. On a skip, currentModifier stays as passed
        // and may be null.
        if (modifierDefault != 0) {
            currentModifier = companion
        }

        if (enabledDefault != 0) {
            currentEnabled = true
        }

        val haptic = restarted.x(androidx.compose.ui.platform.C0_2.l_3) as s0.a_2
        val sized = androidx.compose.foundation.layout.f_2.o(androidx.compose.foundation.layout.f_2.c(currentModifier, 40f), 100f)
        val colorsLocal = LocalCustomColors
        // Throws if no CustomColors is provided. The same lookup is repeated for the count text
        // colour.
        val customColors = restarted.x(colorsLocal) as CustomColors?
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")

        val controls = customColors.controls
        val shape = app.graphics2.U_2.a
        val background = androidx.compose.foundation.a_2.b(sized, controls.background, shape)
        val alignment = d0.c_2.a_2.k
        val rowPolicy = y.m0_2.a(y.b_2.a, alignment, restarted, 48)
        val keyHash: Int = restarted.P
        val localMap = restarted.P()
        val materialized = androidx.compose.ui.c_2.c(restarted, background)
        val factory = C0.g_2.a_2.b_5
        // Start the row node, creating it on first composition or reusing it afterwards
        restarted.q()
        if (restarted.O) {
            restarted.t(factory)
        } else {
            restarted.A()
        }

        q1_2.a(restarted, rowPolicy, C0.g_2.a_2.g_4)
        q1_2.a(restarted, localMap, C0.g_2.a_2.f_4)
        val setKeyHash = C0.g_2.a_2.j
        // The key hash is written only for a new node or when the stored value differs from
        // keyHash.
        if (restarted.O || restarted.f() != keyHash) {
            CompositionHelper.applyKeyHash(keyHash, restarted, keyHash, setKeyHash)
        }

        q1_2.a(restarted, materialized, C0.g_2.a_2.d_4)
        val rowScope = y.q0_2.a
        val fillWidth = androidx.compose.foundation.layout.f_2.c
        val decreaseArea = androidx.compose.foundation.b_2.c(rowScope.a(fillWidth, 1.0f), currentEnabled, null, onDecreaseClick, 6)
        val padding = 8f
        j2_2.a(
            H0.b_2.a(2131231336, restarted, 0),
            null,
            androidx.compose.foundation.layout.e_2.f(decreaseArea, padding),
            0L,
            restarted,
            56,
            8
        )
        val countModifier = rowScope.a(companion, 1.0f)
        val typography = restarted.x(LocalTypography) as AppTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")

        val countStyle = typography.title.small
        val textColors = restarted.x(colorsLocal) as CustomColors?
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")

        // flags shr 3 and 14 moves count's slot from bits 4-6 into bits 1-3, matching count as the
        // first argument.
        N4_2.b(
            count,
            countModifier,
            textColors.text.primary,
            0L,
            null,
            0L,
            null,
            X0.h_2(3),
            0L,
            0,
            false,
            0,
            0,
            null,
            countStyle,
            restarted,
            flags shr 3 and 14,
            0,
            65016
        )
        j2_2.a(
            H0.b_2.a(2131231357, restarted, 0),
            null,
            androidx.compose.foundation.layout.e_2.f(
                androidx.compose.foundation.b_2.c(rowScope.a(fillWidth, 1.0f), currentEnabled, null, {
                    // Only the increase side runs haptic.a(9) before its callback. Decrease passes
                    // onDecreaseClick directly.
                    haptic.a(9)
                    onIncreaseClick()
                }, 6),
                padding
            ),
            0L,
            restarted,
            56,
            8
        )
        restarted.T(true)
    } else {
        restarted.w()
    }

    val scope = restarted.V()
    if (scope != null) {
        val finalModifier = currentModifier
        val finalEnabled = currentEnabled
        // The restart uses the resolved modifier and enabled values but the original defaults,
        // with bit 0 set in changed.
        scope.d = { restartComposer: Composer, _: Int ->
            CounterStepper(finalModifier, count, finalEnabled, onDecreaseClick, onIncreaseClick, restartComposer, K.n_2.d(changed or 1), defaults)
        }
    }
}
