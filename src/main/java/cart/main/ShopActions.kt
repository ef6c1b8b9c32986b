package cart.main

import app.club.Promocode
import app.ui.DialogComponent
import app.ui.DialogControl
import app.ui.EventStream
import app.ui.Value
import app.ui.utils.LoadableState
import app.ui.utils.ScrollCommand
import catalog2.OfferId
import catalog2.ProductId
import catalog2.SearchPosition
import catalog2.SearchQuery
import catalog2.SearchSource
import cart.CartWithRecommendations
import destination.CartDestination
import form.CityInputControl
import navigation.Launcher
import navigation.ResultLauncher

/**
 * Actions and state for the cart screen. The item renderers in this package keep a reference to it
 * and read their state through it each time they compose.
 */
internal interface ShopActions {
    fun retry()
    fun refreshPage()
    fun onBackPressed()
    fun onQueryChanged(query: String)
    fun onSearchSubmitted(query: String)
    fun onProductClick(detail: CartDestination)
    fun isLoggedIn(): Boolean
    fun clearFilters()
    fun getHeaderState(): DialogControl
    fun getFilterState(): DialogControl
    fun getPromotionState(): DialogControl
    fun getBadgeState(): DialogControl
    fun getUserState(): DialogComponent
    fun getOrderState(): DialogControl
    fun getLoadingFlag(): Value<Boolean>
    fun getSearchResults(): Value<OfferId>
    fun getDiscountState(): DialogControl
    fun getShippingState(): DialogControl
    fun getDeeplinkEvents(): Launcher
    fun getRecommendationsState(): Value<LoadableState<CartWithRecommendations>>
    fun getCheckoutResult(): ResultLauncher<Unit, Unit>
    fun getPriceState(): DialogControl
    fun getPaymentSource(): CityInputControl
    fun getAuthState(): EventStream<ScrollCommand>
    fun getSessionState(): DialogComponent
    fun getCartState(): DialogControl
    fun getOrderEvents(): Launcher
    fun getBannerEvents(): Launcher
    fun getReviewsResult(): Value<LoadableState<List<Promocode>>>
    fun getSnackbarEvents(): Launcher
    fun getFlowResult(): ResultLauncher<Unit, Unit>
    fun getHomeState(): DialogControl
    fun getCouponState(): DialogControl
    fun getDialogEvents(): Launcher
    fun getUserProfile(): DialogComponent
    fun getProducts(): Value<List<ProductId>>
    fun getStateHolder(): DialogComponent
    fun selectCategory(id: Long)
    fun selectProduct(id: Long)
    fun removeItem(id: Long)
    fun removeFromCart(id: Long)
    fun setRefreshing(refreshing: Boolean)
    fun reloadHome()
    fun finishCheckout()
    fun setCartSelection(offerId: Long, selected: Boolean)
    fun setItemFavorite(offerId: Long, isFavorite: Boolean)
    fun onUrlOpened(url: String)
    fun toggleWishlist(offerId: Long, isFavorite: Boolean)
    fun setQuantityFlag(offerId: Long, quantityLocked: Boolean)
    fun setWishlistFlag(offerId: Long, isWishlisted: Boolean)
    /**
     * Each search context argument is nullable and matches a field of ShopEvent's detail requests.
     * A caller with no search context passes null for each one.
     */
    fun selectVariant(offerId: OfferId, productId: ProductId?, query: SearchQuery?, source: SearchSource?, position: SearchPosition?)
    fun addToCart(offerId: OfferId, productId: ProductId?, query: SearchQuery?, source: SearchSource?, position: SearchPosition?)
    fun setSearchQuery(query: String?)
    fun clearCart()
    fun openCart()
    fun dismissDialog()
    fun dismissSheet()
    fun getOrderSheetState(): DialogControl
    fun closeSession()

    /**
     * Closed set of one-off requests. A `when` expression over it must cover every subtype, so
     * adding a subtype makes any non-exhaustive `when` fail to compile.
     */
    sealed interface ShopEvent {
        // This and ProductDetailsRequested carry the same five fields, so only the type tells
        // short details from full ones. Data-class equality compares all five, so two requests
        // that differ only in position are unequal.
        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQuery?,
            val source: SearchSource?,
            val position: SearchPosition?
        ) : ShopEvent

        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQuery?,
            val source: SearchSource?,
            val position: SearchPosition?
        ) : ShopEvent

        // These requests carry no payload, so each is a singleton. Equality goes by type, and
        // toString prints the object name.
        data object OrderPlacementRequested : ShopEvent
        data object AuthRequested : ShopEvent
        data object HomeRequested : ShopEvent
        data object DiscountsAndPromotionsRequested : ShopEvent
        // The url is kept exactly as given, with no parsing or checks.
        data class WebDeeplinkRequested(val url: String) : ShopEvent
    }
}
