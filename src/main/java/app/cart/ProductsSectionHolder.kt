/*
 * Lazy item content that shows one gift per index through BannerHeader.
 */
package app.cart

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import cart.Cart

class ProductsSectionHolder(private val products: List<Cart.Gift>) :
    (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(a: LazyItemScope, i: Int, composer: Composer, p3: Int) {
        val product = products[i]

        // The group must close in the same call. An index outside the list makes the lookup above
        // throw.
        composer.startReplaceableGroup(920859761)
        BannerHeader(0, product, composer, null)
        composer.endReplaceableGroup()

    }
}
