package r

import bridge.runComposable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

/** AnimateAsStateKt. */
object f_2 {
    /** animateFloatAsState(targetValue, animationSpec, label) with defaults (bit 1: animationSpec) */
    @JvmStatic
    fun b(targetValue: Float, animationSpec: AnimationSpec<Float>?, label: String, composer: Composer, changed: Int, defaults: Int): State<Float> {
        var state: State<Float>? = null
        val call: @Composable () -> Unit = {
            state = animateFloatAsState(
                targetValue,
                if (defaults and 2 == 0 && animationSpec != null) animationSpec else spring(),
                label = label
            )
        }
        composer.runComposable(call)
        return state!!
    }
}
