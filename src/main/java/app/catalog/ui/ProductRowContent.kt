/*
 * Draws one product as a full-width ProductCard inside the overlay that ProductSectionItem sets
 * up, passing the cart items and the favorite, product and cart callbacks. The card id is the row
 * index as text; for example, count 3 gives ProductId("3"). When the caller leaves the modifier
 * bits unset, the composer records whether the modifier changed. Drawing is skipped only if the
 * masked flags equal 0x12 and the composer is skipping.
 */
package app.catalog.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.catalog.ui4.ProductCard
import catalog2.CartItem
import catalog2.Product
import catalog2.ProductId

class ProductRowContent(
    val count: Int,
    val product: Product,
    val items: List<CartItem>,
    val callbacks: OnListingFavoriteClickRef,
    val listeners: OnProductClickRef,
    val formatter: OnCartClickRef
) : Function3<Modifier, Composer, Int, Unit> {
    override fun invoke(modifier: Modifier, ComposerStub: Composer, flags: Int) {
        val dirty = if ((flags and 0xe) == 0) flags or (if (ComposerStub.changed(modifier)) 4 else 2) else flags
        if ((dirty and 0x5B) == 0x12 && ComposerStub.skipping) {
            ComposerStub.skipToGroupEnd()
        } else {
            ProductCard(
                modifier.fillMaxWidth(),
                product,
                null,
                null,
                ProductId(count.toString()),
                null,
                items,
                false,
                callbacks,
                listeners,
                formatter,
                null,
                null,
                ComposerStub,
                2297216,
                0,
                6272
            )
        }
    }
}
