/*
 * Builds a layout holding a CityButton for selectedCity, a weight 1f child, and two ResourceButton
 * icons that both call onSwitchModeClick. isActive decides which icon gets the primary icon color
 * and which gets the secondary, and the first icon is disabled while isActive is true. Colors come
 * from LocalCustomColors, and composition throws if no CustomColors is provided. Change bits in
 * changed and dirty choose between building the children and emitting nothing, and a restart
 * lambda calls the function again with the same inputs.
 */
package app.home.sections

import androidx.compose.ui.graphics.Color
import bridge.runComposable
import androidx.compose.runtime.q1_2
import app.city.CityButton
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.widgets.ResourceButton
import catalog2.City
import unnamed.ComposeNodeHelper
import androidx.compose.runtime.A
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.k
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j

/**
 * isActive is never checked against the composer here, so its bits in dirty come only from
 * changed. A null modifier falls back to the Modifier companion.
 */
public fun CitySelectorRow(
  isActive: Boolean,
  selectedCity: City,
  onChooseCityClick: Function0<Unit>,
  onSwitchModeClick: Function0<Unit>,
  modifier: androidx.compose.ui.e_2?,
  composer: androidx.compose.runtime.h_2,
  changed: Int,
) {
    val composerImpl = composer.o(165267218)
    // Each parameter has its own bit group. selectedCity adds 32 or 16, onChooseCityClick adds 256
    // or 128 and onSwitchModeClick adds 2048 or 1024, depending on the composer checks, and 0x6000
    // is always added. With changed = 2 and all three checks false, dirty = 2+16+128+1024+24576 =
    // 0x6492.
    val dirty = changed or (if (composerImpl.K(selectedCity)) 32 else 16) or
        (if (composerImpl.k(onChooseCityClick)) 256 else 128) or
        (if (composerImpl.k(onSwitchModeClick)) 2048 else 1024) or 0x6000
    val modifier2: androidx.compose.ui.e_2?
    if ((0xb6db and dirty) == 9362 && composerImpl.r()) {
        composerImpl.w()
        modifier2 = modifier
    } else {
        val companion = androidx.compose.ui.Modifier
        modifier2 = modifier ?: companion
        val horizontalPadding = 8f
        val rowModifier = androidx.compose.foundation.layout.e_2.g(modifier ?: companion, horizontalPadding, 10f)
        val measurePolicy = y.m0_2.a(y.b_2.a, d0.c_2.a_2.j, composerImpl, 0)
        val compositeKeyHash = composerImpl.P
        val compositionLocalMap = composerImpl.P()
        val materialized = androidx.compose.ui.c_2.c(composerImpl, rowModifier)
        val factory = C0.g_2.a_2.b_5
        // The hash and local map are read before q(), and O chooses between t(factory) and A().
        // q1_2.a then stores the measure policy, the local map and the materialized modifier, in
        // that order. The key hash is rewritten only when O is true or f() differs from the hash
        // read earlier.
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
        val verticalAlignment = d0.c_2.a_2.k
        val alignElement = with(y.q0_2.a) { androidx.compose.ui.Modifier.align(verticalAlignment) }
        // Flags for CityButton are rebuilt from dirty. selectedCity's 32/16 bits shift right by 3
        // to 4/2, and onChooseCityClick's 256/128 bits shift left by 3 to 2048/1024. The masks 14
        // and 7168 drop every other group, so 0x6492 gives 2 or 1024 = 1026.
        CityButton(
            selectedCity,
            false,
            null,
            onChooseCityClick,
            alignElement,
            composerImpl,
            (dirty shr 3 and 14) or (dirty shl 3 and 7168),
            6
        )
        if (!(1.0f > 0.0)) {
            z.a_2.a("invalid weight; must be greater than zero")
        }
        y.s0_2.a(composerImpl, with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f, true) })
        val firstTint: Color
        // The two tint branches mirror each other: true gives the first icon primary and the
        // second icon secondary, and false swaps them.
        if (isActive) {
            composerImpl.L(-1847191424)
            val colors = composerImpl.x(LocalCustomColors) as CustomColors?
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val iconColors = colors.icon
            composerImpl.T(false)
            firstTint = iconColors.primary
        } else {
            composerImpl.L(-1847122914)
            val colors = composerImpl.x(LocalCustomColors) as CustomColors?
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val iconColors = colors.icon
            composerImpl.T(false)
            firstTint = iconColors.secondary
        }
        val clickFlags = dirty shr 6 and 0x70
        composerImpl.runComposable { ResourceButton(2131231333, onSwitchModeClick, isEnabled = !isActive, tint = firstTint) }
        val secondButtonModifier = androidx.compose.foundation.layout.e_2.j(companion, 12f, 0f, horizontalPadding, 0f, 10)
        val secondTint: Color
        if (!isActive) {
            composerImpl.L(-1846807520)
            val colors = composerImpl.x(LocalCustomColors) as CustomColors?
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val iconColors = colors.icon
            composerImpl.T(false)
            secondTint = iconColors.primary
        } else {
            composerImpl.L(-1846739010)
            val colors = composerImpl.x(LocalCustomColors) as CustomColors?
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val iconColors = colors.icon
            composerImpl.T(false)
            secondTint = iconColors.secondary
        }
        composerImpl.runComposable { ResourceButton(2131231385, onSwitchModeClick, secondButtonModifier, isActive, secondTint) }
        composerImpl.T(true)
    }
    val endRestartGroup = composerImpl.V()
    if (endRestartGroup != null) {
        // The lambda passes modifier2, so the restart gets the caller's modifier after a run that
        // emitted nothing, and the companion in place of null after a full run.
        endRestartGroup.d = { nextComposer: androidx.compose.runtime.h_2, _: Int ->
            CitySelectorRow(
                isActive,
                selectedCity,
                onChooseCityClick,
                onSwitchModeClick,
                modifier2,
                nextComposer,
                K.n_2.d(7)
            )
        }
    }
}
