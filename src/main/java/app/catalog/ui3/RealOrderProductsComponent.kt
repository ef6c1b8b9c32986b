package app.catalog.ui3

import app.errors.ErrorHandler
import app.orders.DetailedOrderGift
import app.orders.OrderDetails
import app.orders.OrderQuery
import app.orders.repository.MyOrdersRepository
import app.orders.OrderId
import app.ui.dialogControl
import app.ui.utils.LoadableState
import app.ui.utils.toState
import catalog2.OfferId
import catalog2.PositionData
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.FavoriteJobLauncher
import catalog2.ProductId
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.orders.presentation.my_orders.MyOrdersOrderClickHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.keyed.withKey

internal class RealOrderProductsComponent(
    componentContext: ComponentContext,
    private val orderId: String,
    isOfflineOrder: Boolean,
    private val favoriteJobLauncher: FavoriteJobLauncher,
    private val errorHandler: ErrorHandler,
    private val myOrdersRepository: MyOrdersRepository,
    private val onOutput: MyOrdersOrderClickHandler
) : CatalogCallbacks, ComponentContext by componentContext {

    /**
     * The cached order details are keyed by both order id and the offline flag.
     */
    private val productsFlow = myOrdersRepository.getOrdersStorage().withKey(OrderQuery(OrderId(orderId), isOfflineOrder))

    private val productsState = productsFlow.toState(this, errorHandler)

    /**
     * Holds the isOfflineOrder flag, not a favorite value; uiState exposes it.
     */
    private val favoriteState = MutableStateFlow(isOfflineOrder)

    override fun refresh() {
        productsFlow.refresh()
    }

    override val uiState: StateFlow<Boolean> = favoriteState

    override val events: StateFlow<LoadableState<OrderDetails>> = productsState

    override fun onProductClick(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?
    ) {
        // Forwards the click unchanged as a ProductDetailsRequested event.
        onOutput.invoke(
            CatalogCallbacks.CatalogEvent.ProductDetailsRequested(
                offerId, productId, query, source, position
            )
        )
    }

    override fun onFavoriteClick(productId: ProductId, isFavorite: Boolean) {
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            // Builds the same key as productsFlow from the current flag, so the update targets the
            // entry this screen shows.
            val orderQuery = OrderQuery(OrderId(orderId), favoriteState.value)
            myOrdersRepository.updateFavoriteProduct(
                orderQuery = orderQuery,
                productId = productId.value,
                isFavorite = isFavorite
            )
        }
    }

    override fun clearError() {
        // Hands the loaded order's gifts to giftsDialogControl. Nothing happens while data or
        // gifts is null.
        productsState.value.data?.gifts?.let { giftsDialogControl.setResult(it) }
    }

    override val giftsDialogControl =
        dialogControl<List<DetailedOrderGift>, List<DetailedOrderGift>>(
            TAG_GIFTS_DIALOG_CONTROL
        ) { gifts, _, _ -> gifts }

    companion object {

        private const val TAG_GIFTS_DIALOG_CONTROL = "giftsDialogControl"
    }
}
