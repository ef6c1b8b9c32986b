/*
 * Item content for a list of cart gifts: invoke draws the gift at the given index through
 * CartComposables.giftItem, passing 0 flags and no modifier.
 */
package app.cart.ui

import androidx.compose.runtime.Composer
import cart.Cart
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.h
import androidx.compose.runtime.w
import kotlin.jvm.functions.Function4

internal class OptionListItemLambda2(
    val items: ArrayList<Cart.Gift>,
) : Lambda<Unit>(4), Function4<A.f_2, Int, Composer, Int, Unit>
{
    override fun invoke(lazyItemScope: A.f_2, index: Int, composer: Composer, i: Int) {
        var i = i
        val row = lazyItemScope
        val i2 = index
        // Bits are added only where the 6 and 48 masks are clear; for example, incoming 0 with
        // both checks false becomes 18.
        if ((i and 6) == 0) i = i or if (composer.K(row)) 4 else 2
        if ((i and 48) == 0) i = i or if (composer.h(i2)) 32 else 16
        // 18 and 147 = 18, which is not 146, so C receives true here. index must be within items,
        // or the lookup throws.
        if (composer.C(i and 1, (i and 147) != 146)) {
            val item = items[i2]
            composer.L(1229593377)
            CartComposables.giftItem(0, item, composer, null)
            composer.D()
            return
        }
        composer.w()
    }
}
