/*
 * Redraws one of two list sections as a restartable composable body, chosen by caseId. Constructor
 * arguments are stored untyped and cast back inside invoke to the types each branch expects. A
 * caller must therefore pair caseId with matching argument types, or the cast throws
 * ClassCastException. Case 0 draws the order items content; every other caseId draws the
 * products-with-gifts list.
 */
package app.order.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.orders.OnlineOrderContent
import app.catalog.ui3.CatalogActionAdapter
import app.catalog.ui3.FavoriteClickAdapter
import app.catalog.ui3.ProductViewsKt
import catalog.DispatchClickRef
import catalog.DispatchLoadNextRef
import catalog.DispatchShareRef
import app.ui.utils.PagedState
import kotlin.jvm.internal.Lambda
import kotlin.Unit

class ListSectionLambda(
    private val modifier: Modifier,
    private val primary: Any,
    private val secondary: Any,
    private val callbacks: Any,
    private val firstState: Any,
    private val secondState: Any,
    changed: Int,
    private val caseId: Int
) : Lambda(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int): Unit {
        // Only 0 selects the order branch; any other value, including a negative one, falls
        // through to the product branch.
        when (caseId) {
            0 -> {
                // The flags come from a fixed 577 rather than from the invoke argument, so every
                // restart passes the same value.
                val changedFlags = updateChangedFlags(577)
                val actionRef: DispatchClickRef = (firstState as DispatchClickRef)
                val categoryRef: DispatchLoadNextRef = (secondState as DispatchLoadNextRef)
                val pagingState: PagedState<*> = (secondary as PagedState<*>)
                val orderCallbacks: MainComponent2 = (callbacks as MainComponent2)
                OrderListScreens.OrderItemsContent(
                    modifier = modifier,
                    orderItems = (primary as OnlineOrderContent),
                    pagingState = pagingState,
                    callbacks = orderCallbacks,
                    actionRef = actionRef,
                    categoryRef = categoryRef,
                    composer = composer,
                    changed = changedFlags
                )
            }

            else -> {
                val changedFlags = updateChangedFlags(577)
                val actionAdapter: CatalogActionAdapter = (firstState as CatalogActionAdapter)
                val shareRef: DispatchShareRef = (secondState as DispatchShareRef)
                val favoriteAdapter: FavoriteClickAdapter = (callbacks as FavoriteClickAdapter)
                // Here primary supplies the gifts and secondary the products. Both list casts are
                // unchecked for element type, so a wrong element surfaces only when that element
                // is read.
                ProductViewsKt.ProductsWithGifts(
                    namedGifts = (primary as List<NamedProductInfo>),
                    namedProducts = (secondary as List<NamedProductInfo>),
                    cardCallbacks = favoriteAdapter,
                    actionRef = actionAdapter,
                    categoryRef = shareRef,
                    composer = composer,
                    changed = changedFlags
                )
            }
        }
        return Unit
    }
}
