/*
 * Forwards a captured item and its card styling, together with the composer, to L.g1_2.b.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.CornerBasedShape

class ItemCardLambda(
    val item: L.I0_2,
    val modifier: Modifier,
    val shape: CornerBasedShape,
    val containerColor: Long,
    val contentColor: Long,
    val borderColor: Long,
    val elevation: Float,
    val changedBits: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The low bit is forced on before K.n_2.d: changedBits 6 becomes 7, while 7 stays 7.
        L.g1_2.b(
            item,
            modifier,
            shape,
            containerColor,
            contentColor,
            borderColor,
            elevation,
            composer,
            K.n_2.d(changedBits or 1)
        )
    }
}
