package app.catalog.ui3

import app.errors.ErrorHandler
import app.orders.DetailedOrderGift
import app.orders.OrderDetails
import app.orders.OrderQuery
import app.orders.repository.MyOrdersRepository
import app.ui.dialogs.showDismissibleDialog
import app.ui.utils.ApiResult
import app.ui.utils.asState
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
    private val productsFlow = myOrdersRepository.orderDetailsReplica.withKey(OrderQuery(orderId, isOfflineOrder))

    private val productsState = productsFlow.asState(this, errorHandler)

    /**
     * Holds the isOfflineOrder flag, not a favorite value; uiState exposes it.
     */
    private val favoriteState = MutableStateFlow(isOfflineOrder)

    override fun refresh() {
        productsFlow.refresh()
    }

    override val uiState: StateFlow<Boolean> = favoriteState

    override val events: StateFlow<ApiResult<OrderDetails>> = productsState

    override fun onProductClick(
        productId: Long,
        retailId: ProductId,
        title: String,
        imageUrl: String,
        section: String
    ) {
        // Forwards the click unchanged as a ProductDetailsRequested event.
        onOutput.invoke(
            CatalogEvent.ProductDetailsRequested(
                productId, retailId, title, imageUrl, section
            )
        )
    }

    override fun onFavoriteClick(productId: Long, isFavorite: Boolean) {
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            // Builds the same key as productsFlow from the current flag, so the update targets the
            // entry this screen shows.
            val orderQuery = OrderQuery(orderId, favoriteState.value)
            myOrdersRepository.updateFavoriteProduct(
                query = orderQuery,
                productId = productId,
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
        showDismissibleDialog<List<DetailedOrderGift>, List<DetailedOrderGift>>(
            TAG_GIFTS_DIALOG_CONTROL
        )

    companion object {

        private const val TAG_GIFTS_DIALOG_CONTROL = "giftsDialogControl"
    }
}
