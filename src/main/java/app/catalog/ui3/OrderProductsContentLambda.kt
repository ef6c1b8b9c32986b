/*
 * Restart lambda for a Compose recompose scope that keeps the arguments of one ProductCard call
 * and repeats that call with whatever composer it is handed.
 */
package app.catalog.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.orders.OrderDetailsProduct
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData

// Re-runs ProductCard when its recompose scope is restarted.
class OrderProductsContentLambda(
    private val modifier: Modifier,
    private val index: Int?,
    private val state: OrderDetailsProduct,
    private val onFavoriteChanged: (ProductId, Boolean) -> Unit,
    private val onProductClick: (OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    private val changedBits: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is not used; the flags always come from the stored
        // changedBits with the lowest bit set, and the mask leaves those stored bits unchanged
        // before updateChangedFlags adjusts them for the restarted call.
        val bits = (changedBits and 0xFFFFFFFF.toInt()) or 0b00000000000000000000000000000001
        return ProductCard(modifier, index, state, onFavoriteChanged, onProductClick, composer, updateChangedFlags(bits))
    }
}
