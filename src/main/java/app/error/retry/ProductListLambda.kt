/*
 * Fills a lazy list with at most three review rows and, when more reviews exist, one extra item.
 * The rows read from the same three-item slice that sets the row count, so every row index points
 * into that slice.
 */
package app.error.retry

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.i0_2
import app.catalog.ProductAction
import app.details.IndexedContentTypeLambda
import app.events.EventListener
import app.product3.UserReview
import app.runtime.ComposableLambda
import app.units.ScreenDensity

class ProductListLambda(
    val products: List<UserReview>,
    val productActions: ProductAction,
    val animationState: i0_2,
    val density: ScreenDensity,
    val onShowMore: EventListener,
) :
    Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // take(3) keeps every item when fewer exist, so 2 reviews give 2 rows and no reviews give
        // no rows.
        val firstThree = products.take(3)
        scope.items(
            count = firstThree.size,
            key = null,
            contentType = IndexedContentTypeLambda(ContentTypeLambda.instance, 1, firstThree),
            itemContent = ComposableLambda(
                -632812321,
                ProductRowContent(
                    items = firstThree,
                    productActions = productActions,
                    animationState = animationState,
                ),
                true,
            ),
        )

        // Example: 5 reviews give 3 rows plus this extra item, while exactly 3 reviews give only
        // the rows.
        if (products.size > 3) {
            scope.item(
                content = ComposableLambda(
                    1898967215,
                    ProductCountLambdaHolder(
                        density,
                        onShowMore,
                        animationState,
                    ),
                    true,
                ),
            )
        }
    }
}
