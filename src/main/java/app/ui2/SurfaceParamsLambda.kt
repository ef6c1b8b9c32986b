/*
 * Forwards the captured surface settings and both content lambdas to L.g1_2.a.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.CornerBasedShape

class SurfaceParamsLambda(
    val modifier: Modifier,
    val content: Z.b_2,
    val shape: CornerBasedShape,
    val color: Long,
    val contentColor: Long,
    val elevation: Float,
    val trailing: Z.b_2,
    val changedBits: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // changedBits or 1 sets the low bit, so 4 becomes 5 before K.n_2.d.
        L.g1_2.a(modifier, content, shape, color, contentColor, elevation, trailing, composer, K.n_2.d(changedBits or 1))
    }
}
