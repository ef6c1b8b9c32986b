package app.detail.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import app.detail.ui.ItemKeySelector
import app.productlist.ReceiverActionFunction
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
    private val cart: OfferId,
    private val productCardClick: ProductClickAdapter,
    private val cartIconClick: ProductCardClickAdapter,
    private val favoriteClick: FavoriteToggleFunction,
    private val reviewClick: ReceiverActionFunction,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item(
            content = composableLambdaInstance(1838715014, true, RichContentItem(detailedNews, callbacks))
        )

        if (!detailedNews.products.isNullOrEmpty()) {
            scope.item(
                content = composableLambdaInstance(
                    1352700875,
                    true,
                    ProductRowItem(modifier, detailedNews, products, cart, productCardClick, cartIconClick, favoriteClick)
                )
            )
            scope.item(content = composableLambdaInstance(-266434956, true, SeeAllButtonItem(reviewClick)))
        }

        val list = detailedNews.news
        if (!list.isNullOrEmpty()) {
            scope.items(
                count = list.size,
                key = ItemKeySelector(NewsItemKey, 1, list),
                contentType = ListItemLambda2(0, list),
                itemContent = composableLambdaInstance(
                    -1091073711,
                    true,
                    ListItemContent(
                        news = list,
                        detailedNews = detailedNews,
                    )
                ),
            )
        }

        detailedNews.termsAndConditions?.let {
            scope.item(content = composableLambdaInstance(1864823891, true, ProductsFooter(detailedNews)))
        }
    }
}
