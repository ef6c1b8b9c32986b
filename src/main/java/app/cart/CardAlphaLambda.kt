/*
 * Sets a graphics layer's alpha: when isRevealed is true it is 0.2 if scale holds true and 1
 * otherwise; when false it is the enabled value.
 */
package app.cart

import kotlin.jvm.internal.Lambda

class CardAlphaLambda(
    val enabled: Float,
    val revealState: androidx.compose.runtime.k0_2<Boolean>,
    val scale: androidx.compose.runtime.k0_2<Boolean>
) : Lambda<Unit>(1), Function1<androidx.compose.ui.graphics.GraphicsLayerScope, Unit> {

    override fun invoke(value: androidx.compose.ui.graphics.GraphicsLayerScope) {
        val alpha = if (isRevealed(revealState)) {
            if (scale.value) 0.2f else 1f
        } else {
            enabled
        }
        value.alpha = alpha
    }
}
