/*
 * Repeats a PagerDots call with the stored width, height, modifier, space and model. The stored
 * change mask gets bit 0 set and goes through K.n_2.d first.
 */
package app.error.retry

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.productdetail.ProductStyle
import kotlin.jvm.internal.Lambda

class ErrorSizedLambda(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val modifier: Modifier,
    @JvmField val space: Float,
    @JvmField val model: ProductStyle,
    @JvmField val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Example: changed = 6 becomes 6 or 1 = 7 before K.n_2.d.
        val flags = K.n_2.d(changed or 1)
        val modifier = this.modifier
        PagerDots(width, height, modifier, space, model, composer, flags)
    }
}
