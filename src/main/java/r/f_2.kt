/*
 * Wraps the Float, Dp and IntOffset animate-as-state calls so they run inside an explicit composer
 * and return their State. Each wrapper captures the state inside the lambda and reads it after
 * runComposable. A set defaults bit, or a null argument, selects the default: spring() for the
 * spec and "DpAnimation" for the Dp label.
 */
package r

import bridge.runComposable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

/** AnimateAsStateKt. */
object f_2 {
    /** animateFloatAsState(targetValue, animationSpec, label) with defaults (bit 1: animationSpec) */
    @JvmStatic
    fun b(targetValue: Float, animationSpec: AnimationSpec<Float>?, label: String, composer: Composer, changed: Int, defaults: Int): State<Float> {
        // The state is captured inside the lambda and read only after runComposable has run it.
        var state: State<Float>? = null
        val call: @Composable () -> Unit = {
            state = animateFloatAsState(
                targetValue,
                if (defaults and 2 == 0 && animationSpec != null) animationSpec else spring(),
                label = label
            )
        }
        composer.runComposable(call)
        // This throws if the lambda did not run during runComposable.
        return state!!
    }

    /** animateDpAsState(targetValue, animationSpec, label) with defaults (bit 1: animationSpec, bit 2: label); the Dp travels as its Float */
    @JvmStatic
    fun a(targetValue: Float, animationSpec: AnimationSpec<Dp>?, label: String?, composer: Composer, changed: Int, defaults: Int): State<Dp> {
        // The target arrives as a raw Float and is turned into Dp here, so 12f animates toward
        // 12.dp.
        var state: State<Dp>? = null
        composer.runComposable {
            // Bit 4 of defaults, or a null label, falls back to "DpAnimation".
            state = animateDpAsState(
                targetValue.dp,
                if (defaults and 2 == 0 && animationSpec != null) animationSpec else spring(),
                label = if (defaults and 4 == 0 && label != null) label else "DpAnimation"
            )
        }
        return state!!
    }

    /** animateIntOffsetAsState(targetValue, animationSpec) with defaults (bit 1: animationSpec); the offset is packed, x in the high 32 bits */
    @JvmStatic
    fun c(targetValue: Long, animationSpec: AnimationSpec<IntOffset>?, composer: Composer, changed: Int, defaults: Int): State<IntOffset> {
        var state: State<IntOffset>? = null
        composer.runComposable {
            // The high half becomes x and the low half y, each as a signed Int; (3L shl 32) or 5L
            // gives IntOffset(3, 5), and a low half of 0xFFFFFFFF gives y = -1.
            state = animateIntOffsetAsState(
                IntOffset((targetValue shr 32).toInt(), targetValue.toInt()),
                if (defaults and 2 == 0 && animationSpec != null) animationSpec else spring()
            )
        }
        // This throws if the lambda did not run during runComposable.
        return state!!
    }
}
