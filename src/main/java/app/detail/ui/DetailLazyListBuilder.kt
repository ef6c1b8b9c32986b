/*
 * Fills the DetailScreen LazyColumn from one DetailedNews in a fixed order: the rich content, then
 * the product row and the see-all button, then the recommended news, then the footer.
 */
package app.detail.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import app.detail.ui.ItemKeySelector
import app.productlist.FavoriteToggleFunction
import app.news2.DetailedNews
import catalog2.OfferId
import catalog2.ProductId
import catalog.actions.CategoryClickReference
import kotlin.Unit

/**
 * Builder for `DetailScreen` LazyColumn contents.
 */
internal class DetailLazyListBuilder(
    private val detailedNews: DetailedNews,
    private val callbacks: CategoryClickReference,
    private val modifier: Modifier,
    private val products: List<ProductId>,
    private val cart: OfferId?,
    private val productCardClick: ProductClickAdapter,
    private val cartIconClick: ProductCardClickAdapter,
    private val favoriteClick: FavoriteToggleFunction,
    private val reviewClick: () -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item(
            content = RichContentItem(detailedNews, callbacks)
        )

        // This branch is taken only when detailedNews.products has entries, yet the row shows the
        // separate products list passed in. For example, empty products, three recommended items
        // and no terms give four rows.
        if (!detailedNews.products.isNullOrEmpty()) {
            scope.item(
                content = ProductRowItem(modifier, detailedNews, products, cart, productCardClick, cartIconClick, favoriteClick)
            )
            scope.item(content = SeeAllButtonItem(reviewClick))
        }

        val list = detailedNews.recommendedNews
        if (!list.isNullOrEmpty()) {
            scope.items(
                count = list.size,
                key = { ItemKeySelector(it, list[it]) },
                itemContent = ListItemContent(news = list, detailedNews = detailedNews) as @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit,
            )
        }

        // The footer is added only when termsAndConditions is non-null.
        detailedNews.termsAndConditions?.let {
            scope.item(content = ProductsFooter(detailedNews))
        }
    }
}
