/*
 * Supplies the content of a three-argument composable lambda: it fetches a label with H0.e_2.b,
 * takes the small body style from AppTypography and the link color from the accent CustomColors,
 * and passes them to P.N4_2.b with decoration and a Modifier built around dismissAction. C.f0_2
 * wraps the action into a () -> Unit, which is kept between calls and rebuilt only when needed.
 */
package app.events.list

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import garmelix.ActionFunctionAdapter
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.D
import androidx.compose.runtime.E
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.x
import kotlin.jvm.functions.Function3

class AnimatedVisibilityContent(
    private val dismissAction: ActionFunctionAdapter
): Lambda<Unit>(arity = 3), Function3<q.y_2, Composer, Int, Unit> {
    override fun invoke(scope: q.y_2, composer: Composer, changed: Int) {
        val label = H0.e_2.b(2131951949, composer)
        // A null AppTypography or CustomColors from composer.x throws, so this must run inside a
        // composition that provides both locals.
        val typography = composer.x(LocalTypography) as AppTypography? ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val textStyle = typography.body.small
        val colors = composer.x(LocalCustomColors) as CustomColors? ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val accentColors = colors.accent
        val decoration = X0.i_2.c
        val base = Modifier
        composer.L(822405751)
        val action = this.dismissAction
        val actionChanged = composer.K(action)
        var rememberedValue = composer.f()
        // The lambda is rebuilt when composer.K reports a different dismissAction or composer.f
        // returns Composer.Empty on the first pass; otherwise the stored lambda is cast and
        // reused.
        if(actionChanged || rememberedValue == Composer.Empty) {
            rememberedValue = C.f0_2(1, action)
            composer.E(rememberedValue)
        }
        composer.D()
        P.N4_2.b(
            label,
            androidx.compose.foundation.b_2.c(base, false, null, rememberedValue as () -> Unit, 7),
            accentColors.link,
            0L,
            null,
            0L,
            decoration,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            textStyle,
            composer,
            100663296,
            0,
            65272
        )
    }
}
