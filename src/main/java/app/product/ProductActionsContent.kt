/*
 * Draws one product card with a fixed quantity and sends favorite, card and cart clicks to
 * ProductsViewModel. The shared-transition scopes are passed through to ProductCard, and the offer
 * and tag list are read from State holders during composition.
 */
package app.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.ui4.ProductCard
import catalog2.PositionData
import catalog2.OfferId
import catalog2.Product
import catalog2.ProductId
import app.detail.ui.ProductClickAdapter
import app.graphics2.U_2
import k0.y_2
import q.y0_2

/**
 * The quantity is fixed at construction, while the offer and tags are State objects, so only those
 * two can change what an existing instance draws.
 */
class ProductActionsContent(
    private val quantity: Int,
    private val viewModel: ProductsViewModel,
    private val product: Product,
    private val sharedTransitionScope: y0_2,
    private val animatedVisibilityScope: q.y_2,
    private val productState: State<OfferId>,
    private val tagsState: State<List<*>>
) {
    /**
     * The 32dp bottom padding is applied before the background, so the padding area stays outside
     * the drawn background.
     */
    @Composable
    operator fun invoke(modifier: Modifier) {
        // Reading the State values here makes the card recompose when they change. PositionData is
        // quantity as text, so 5 becomes "5".
        ProductCard(
            modifier.padding(bottom = 32.dp).background(y_2.f, U_2.a),
            product,
            null,
            null,
            PositionData(quantity.toString()),
            productState.value,
            tagsState.value as List<ProductId>,
            onFavoriteIconClick = viewModel::setFavorite,
            onProductCardClick = ProductClickAdapter(1, viewModel),
            onCartIconClick = viewModel::openTelviDex,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
        )
    }
}
