/*
 * Draws an order's rows as composables for lowered callers. ProductCard is a product row that
 * opens the product and toggles its favourite, and ProductDetailsRow is a gift row. Each wraps its
 * body in the composer's runComposable and treats a null modifier as none.
 */
package app.catalog.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.orders.DetailedOrderGift
import app.orders.OrderDetailsProduct
import bridge.runComposable
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import coil.compose.AsyncImage

/** An order's product: image, brand, name, amount and price; a click opens it, the heart toggles the favourite. */
fun ProductCard(
    modifier: Modifier?,
    index: Int?,
    product: OrderDetailsProduct,
    onFavoriteClick: (ProductId, Boolean) -> Unit,
    onProductClick: (OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    composer: Composer,
    changed: Int,
) = composer.runComposable {
    val offerId = product.offerId
    // The row is clickable only when the product has an offer id. The click passes the product id
    // along with null search, source and position data.
    Row((modifier ?: Modifier).fillMaxWidth()
        .clickable(enabled = offerId != null) { offerId?.let { onProductClick(it, product.id, null, null, null) } }
        .padding(16.dp, 8.dp)) {
        AsyncImage(product.image, product.name, Modifier.size(80.dp))
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            product.brand?.name?.let { Text(it) }
            Text(product.name)
            // Amount and price are joined by a multiplication sign, each in its own string form.
            Text("${product.amount} × ${product.price}")
        }
        val id = product.id
        // Without a product id no heart is drawn, since the favourite callback needs that id. A
        // click sends the opposite of the current state, so a product that is already a favourite
        // sends false.
        if (id != null) {
            val icon = if (product.isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite
            Icon(painterResource(icon), null, Modifier.clickable { onFavoriteClick(id, !product.isFavorite) })
        }
    }
}

/** A gift's row in the gifts' bottom sheet: image, name and info. */
fun ProductDetailsRow(modifier: Modifier?, gift: DetailedOrderGift, composer: Composer, changed: Int) = composer.runComposable {
    Row((modifier ?: Modifier).fillMaxWidth().padding(16.dp, 8.dp)) {
        AsyncImage(gift.image, gift.name, Modifier.size(56.dp))
        Column(Modifier.padding(start = 12.dp)) {
            Text(gift.name)
            // The info line is left out when the gift has none.
            gift.info?.let { Text(it) }
        }
    }
}
