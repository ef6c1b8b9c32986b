/*
 * Draws one clickable line of themed text that calls onClick, and skips that work when neither
 * onClick nor modifier changed. The modifier is wrapped with onClick and passed through two layout
 * calls. The label, colors and typography are read from the composer, then N4_2.b draws them.
 * Afterwards a ContentLambda holding the same arguments is stored on the scope returned by V(), so
 * a later re-run repeats this call.
 */
package app.ui.checkbox

import syderel.ContentLambda

import M0.N_2

import P.N4_2

import androidx.compose.runtime.h_2

import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import androidx.compose.runtime.K
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.k
import androidx.compose.runtime.o
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x

fun ActionButton(
    changed: Int,
    composer: h_2,
    modifier: androidx.compose.ui.e_2,
    onClick: () -> Unit
) {
    val restartComposer = composer.o(1329142346)
    // Skip when no input changed
    if ((((if (restartComposer.k(onClick)) 4 else 2) or changed or (if (restartComposer.K(modifier)) 32 else 16)) and 0x5b) == 18 && restartComposer.r()) {
        restartComposer.w()
    } else {
        val filled = androidx.compose.foundation.layout.f_2.s(androidx.compose.foundation.layout.e_2.f(androidx.compose.foundation.b_2.c(modifier, false, null, onClick, 7), 16), 3)
        val label = H0.e_2.b(2131951866, restartComposer)
        val colors = restartComposer.x(LocalCustomColors) as CustomColors?
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val textColors = colors.text
        val typography = restartComposer.x(LocalTypography) as AppTypography?
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val textStyle: N_2 = typography.body.c
        val weight = X0.i_2.c
        N4_2.b(label, filled, textColors.tertiary, 0L, null, 0L, weight,
            null, 0L, 0, false, 0, 0, null, textStyle, restartComposer,
            100663296, 0, 65272)
    }
    val scope = restartComposer.V()
    if (scope != null) {
        scope.d = ContentLambda(changed, modifier, onClick)
    }
}
