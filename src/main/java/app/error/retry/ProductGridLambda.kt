/*
 * Captures every argument of one ProductGrid call, so the grid can be composed again later from a
 * composer alone.
 */
package app.error.retry

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.catalog.ProductAction
import app.events.EventListener
import app.product3.ProductDetails
import app.product3.UserReview
import app.recompose.changedFlags
import app.state.PriceFormatter

class ProductGridLambda(
    val modifier: Modifier,
    val product: ProductDetails,
    val itemIndexMap: Map<Int, Int>,
    val columnCount: Int,
    val products: List<UserReview>,
    val itemSpacing: Float,
    val rowCount: Int,
    val priceFormatter: PriceFormatter,
    val onItemClick: EventListener,
    val animationState: ProductAction,
    // Not stored; the restart always uses fixed flags.
    changed: Int,
) :
    Function2<Composer, Int, Unit> {

    /**
     * Each stored field is passed by name to the matching ProductGrid parameter. The incoming
     * changed value is ignored and a fixed value run through changedFlags is passed instead, so
     * every replay receives the same flags.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The stored modifier is passed on.
        ProductGrid(
            modifier = modifier,
            product = product,
            itemIndexMap = itemIndexMap,
            columnCount = columnCount,
            products = products,
            itemSpacing = itemSpacing,
            rowCount = rowCount,
            priceFormatter = priceFormatter,
            onItemClick = onItemClick,
            animationState = animationState,
            composer = composer,
            changed = changedFlags(33345),
        )
    }
}
