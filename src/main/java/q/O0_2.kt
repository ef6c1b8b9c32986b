/*
 * Calls animateColorAsState inside an explicit composer and hands the resulting state back to the
 * caller. Bit 2 of defaults, or a null spec, selects a default spring animation.
 */
package q

import bridge.runComposable
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/** SingleValueAnimationKt (animation). */
object O0_2 {
    /** animateColorAsState(targetValue, animationSpec, label) with defaults (bit 1: animationSpec) */
    @JvmStatic
    fun a(targetValue: Color, animationSpec: AnimationSpec<Color>?, label: String, composer: Composer, changed: Int, defaults: Int): State<Color> {
        // This is filled inside the composable lambda, because a composable's result can only be
        // read from within it.
        var state: State<Color>? = null
        // With defaults 2, spring() is used even when a spec is given; with defaults 0 and a
        // non-null spec, that spec is used.
        val call: @Composable () -> Unit = {
            state = animateColorAsState(
                targetValue,
                if (defaults and 2 == 0 && animationSpec != null) animationSpec else spring(),
                label
            )
        }
        composer.runComposable(call)
        // This throws if runComposable returned without running the lambda.
        return state!!
    }
}
