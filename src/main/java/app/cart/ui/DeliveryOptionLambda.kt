/*
 * Function object that redraws one gift entry. Its invoke sets bit 1 in the stored flags, passes
 * them through updateChangedFlags and calls CartComposables.giftItem with the gift and the
 * optional modifier.
 */
package app.cart.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import cart.Cart
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import recompose.updateChangedFlags

internal class DeliveryOptionLambda(private val flags: Int, val option: Cart.Gift, private val modifier: Modifier?) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        CartComposables.giftItem(updateChangedFlags(flags or 1), option, composer, modifier)
    }
}
