/*
 * Draws the product at the given list index as a ProductCard, passing both click adapters through
 * and using the index as the card's nullable key. Change bits for the item scope and the index are
 * filled in only when the caller left them unset. When composer.C returns false, the body is
 * skipped and only skipToGroupEnd runs.
 */
package app.catalog.ui3

import androidx.compose.runtime.Composer
import app.orders.OrderDetailsProduct
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.L

class ProductListItemContent(
    private val items: List<OrderDetailsProduct>,
    private val onFavoriteClick: FavoriteClickAdapter,
    private val onProductAction: CatalogActionAdapter,
) : (A.f_2, Int, Composer, Int) -> Unit {
    override fun invoke(
        lazyItemScope: A.f_2,
        index: Int,
        composer: Composer,
        scope: Int,
    ) {
        var temp = scope
        if ((scope and 6) == 0) {
            temp = (if (composer.changed(lazyItemScope)) 4 else 2) or scope
        }
        if ((scope and 48) == 0) {
            temp = temp or (if (composer.changed(index)) 32 else 16)
        }
        if (!composer.C(temp and 1, (temp and 147) != 146)) {
            composer.skipToGroupEnd()
            return
        }
        // index must be within items. LazyListContent passes the product list's size as the item
        // count.
        val product = items[index]
        composer.L(22972473)
        val nullableKey: Int? = index
        ProductCard(
            null,
            nullableKey,
            product,
            onFavoriteClick,
            onProductAction,
            composer,
            temp and 112,
        )
        composer.D()
    }
}
