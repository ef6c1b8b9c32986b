/*
 * Renders a category as a padded lazy list: a title item that asks the view model for all
 * products, one label per subcategory, and, when there are ad products, one row of product cards
 * side by side. Each card measures itself after layout, reports that size to the view model, and
 * keeps it so a later click sends the same width and height with the detail request. The selected
 * offer and cart product IDs are read from the two state holders during composition, so changes to
 * them redraw the cards.
 */
package app.category.ui2

import bridge.runComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import cart.main.FavoriteHandler
import cart.main.ProductCardClickHandler
import catalog.category.CategoryInfo
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import kotlin.jvm.functions.Function4
import app.catalog.ui4.ProductCard

class CategorySectionContent(
    private val modifier: Modifier,
    private val viewModel: CategoryViewModel,
    private val selectionState: State<OfferId?>,
    private val subcategoryState: State<List<ProductId>>
) : Function4<CategoryInfo, Boolean, Composer?, Int, Unit> {
    /**
     * The composer must be non-null: the !! throws on null before anything is drawn.
     */
    override fun invoke(category: CategoryInfo, isRefreshing: Boolean, composer: Composer?, changed: Int) = composer!!.runComposable {
        val sectionModifier = modifier
        val contentPadding = PaddingValues(
            start = 16.dp,
            top = 16.dp,
            end = 16.dp,
            bottom = 16.dp
        )
        LazyColumn(
            modifier = sectionModifier,
            contentPadding = contentPadding
        ) {
            // The title is always the first list item, present even when there are no
            // subcategories or ad products.
            item { TitleText(viewModel::onAllProductsClick, Modifier, currentComposer, 0) }
            val subcategories = category.category.subcategories
            // Each subcategory click passes that subcategory itself to onProductClick.
            items(subcategories) { subcategory ->
                LabelText(subcategory, { viewModel.onProductClick(subcategory) }, Modifier, currentComposer, 0)
            }
            // With no ad products the row item is left out entirely rather than drawn empty.
            if (category.adProducts.isNotEmpty()) {
                item {
                    Row(
                        modifier = Modifier.padding(top = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // The remembered size is tied to the card's place in this loop, not to the
                        // ad product itself.
                        category.adProducts.forEachIndexed { index, adProduct ->
                            // Laid-out size of the card, sent along with detail requests
                            val size = remember { mutableStateOf(IntSize.Zero) }
                            // Every card has weight 1f, so the cards split the row width evenly
                            // after the 16dp gaps; position is the zero-based index as text, so
                            // the second card sends "1".
                            ProductCard(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(bottom = 32.dp)
                                    .background(Color.White, RectangleShape)
                                    .onGloballyPositioned { coordinates ->
                                        size.value = coordinates.size
                                        // This runs after each layout pass that positions the
                                        // card, so onCategoryRequested may be called repeatedly
                                        // for one ad product; until it first runs the stored size
                                        // is zero and a click sends width 0 and height 0.
                                        viewModel.onCategoryRequested(adProduct, coordinates.size.width, coordinates.size.height)
                                    },
                                product = adProduct.product,
                                searchQuery = null,
                                source = null,
                                position = PositionData(index.toString()),
                                sendSelectedOffer = selectionState.value,
                                cartProductIds = subcategoryState.value,
                                onFavoriteIconClick = FavoriteHandler(2, viewModel),
                                onProductCardClick = { offerId, productId, query, source, position ->
                                    viewModel.onProductDetailsRequested(
                                        offerId = offerId,
                                        productId = productId,
                                        query = query,
                                        source = source,
                                        position = position,
                                        adProduct = adProduct,
                                        width = size.value.width,
                                        height = size.value.height
                                    )
                                },
                                onCartIconClick = ProductCardClickHandler(2, viewModel)
                            )
                        }
                        // A lone card would stretch across the whole row, so a spacer of equal
                        // weight keeps it to half the width, matching the width each card gets
                        // when there are two.
                        if (category.adProducts.size == 1) {
                            Spacer(Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}
