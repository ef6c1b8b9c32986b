/*
 * Item content for a list of cart products: invoke draws the product at the given index through
 * CartComposables.productItem.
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

internal class OptionListItemLambda(
    val items: ArrayList<Cart.Product>,
) : Lambda<Unit>(4), Function4<A.f_2, Int, Composer, Int, Unit>
{
    override fun invoke(lazyItemScope: A.f_2, index: Int, composer: Composer, i: Int) {
        var i = i
        val row = lazyItemScope
        val i2 = index
        // The 6 and 48 masks are filled only when the caller left them clear, from composer.K on
        // the scope and composer.h on the index.
        if ((i and 6) == 0) i = i or if (composer.K(row)) 4 else 2
        if ((i and 48) == 0) i = i or if (composer.h(i2)) 32 else 16
        // For example, an incoming 128 with both checks false gives 146, and 146 and 147 = 146, so
        // C receives false. index must lie within items, or items[i2] throws.
        if (composer.C(i and 1, (i and 147) != 146)) {
            val item = items[i2]
            composer.L(1229165081)
            CartComposables.productItem(item, null, composer, 8)
            composer.D()
            return
        }
        composer.w()
    }
}
