/*
 * Defines the contract between the cart screen's state holder and its UI. Screen state is exposed
 * as StateFlows that always hold a current value, and scroll commands come as a plain Flow.
 * Dialogs are driven through DialogControl instances, and user input arrives through command
 * methods. ShopEvent lists the navigation requests the screen can emit, each as a data class or
 * data object.
 */
package cart.main

import catalog2.Banner
import app.club.Promocode
import app.dialog.StandardDialogData
import app.ui.DialogControl
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.ui.utils.ScrollCommand
import bonuses.RefreshTarget
import cart.CartWithRecommendations
import catalog2.Money
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.mobileup.kmm_form_validation.control.InputControl

/**
 * Actions and state for the cart screen, as RealCartMainComponent gives them. The item renderers
 * in this package keep a reference to it and read their state through it each time they compose.
 */
interface ShopActions {
    fun getRecommendationsState(): StateFlow<LoadableState<CartWithRecommendations>>
    fun getLoadingFlag(): StateFlow<Boolean>
    fun getSelections(): StateFlow<LoadableState<List<Promocode>>>
    fun getHeaderState(): StateFlow<List<Promocode>?>
    fun getPriceState(): StateFlow<String>
    fun getCartState(): StateFlow<String>
    fun getCouponState(): StateFlow<LoadableState<List<Banner>>>
    fun getDiscountState(): StateFlow<Set<ProductId>>
    fun getProductSelectionProgress(): StateFlow<Boolean>
    fun getSnackbarEvents(): StateFlow<Boolean>
    fun getPromotionState(): StateFlow<Boolean>
    fun getBonusesExpanded(): StateFlow<Boolean>
    fun getFilterState(): StateFlow<Boolean>
    fun getUserState(): StateFlow<Boolean>
    fun getOrderState(): StateFlow<Boolean>
    fun getAuthStatus(): StateFlow<Boolean>
    fun getProducts(): StateFlow<Boolean>
    fun getOrderEvents(): StateFlow<Money?>
    fun getReviewsResult(): StateFlow<OfferId?>
    /**
     * ProductDetailsItem passes this flow itself, not its value, to PromoCodeInput as its
     * navigation argument.
     */
    fun getPaymentSource(): StateFlow<PagedState<List<Product>>>
    fun getAuthState(): StateFlow<LoadableState<List<Product>>>
    /**
     * Unlike the getters above, this is a plain Flow with no current value to read, so the UI must
     * collect it to receive commands.
     */
    fun getScrollCommands(): Flow<ScrollCommand>
    /**
     * QueryChangeHandler writes each query change into this control, turning null into an empty
     * string.
     */
    fun getPromoCodeInputControl(): InputControl
    fun getBannerEvents(): DialogControl<StandardDialogData, StandardDialogData>
    fun getAddressState(): DialogControl<Unit, Unit>
    fun getFlowResult(): DialogControl<Unit, Unit>
    fun getBadgeState(): DialogControl<Unit, Unit>
    fun getCreateOrderDialogControl(): DialogControl<Unit, Unit>
    fun getCheckoutResult(): DialogControl<Unit, Unit>
    fun getDeeplinkEvents(): DialogControl<Unit, Unit>
    /**
     * This is a plain Boolean read, so the caller gets the value at the moment of the call and no
     * later updates.
     */
    fun isLoggedIn(): Boolean
    fun setAnimationAsShown()
    fun onBackPressed()
    fun refreshPage()
    fun onRetryClick(type: RefreshTarget)
    fun selectProduct(productId: ProductId)
    fun selectCategory(productId: ProductId)
    fun removeItem(productId: ProductId)
    fun onDeleteProductClick(productId: ProductId)
    fun onProductCheckBoxClick(productId: ProductId, isChecked: Boolean)
    fun onFavoriteCardProductIconCLick(productId: ProductId, isFavorite: Boolean)
    fun onFavoriteSelectionProductIconCLick(productId: ProductId, isFavorite: Boolean)
    fun onFavoriteViewedProductIconCLick(productId: ProductId, isFavorite: Boolean)
    fun onFavoritePopularProductIconCLick(productId: ProductId, isFavorite: Boolean)
    fun onPromoCodeConfirmClick(promoCode: String?)
    fun onClearPromoCodeClick()
    fun changeActivePromo(id: String)
    fun selectSort(idSort: String)
    fun setRefreshing(isRefreshing: Boolean)
    fun clearCart()
    fun hideFilter()
    fun dismissSheet()
    fun openCart()
    fun openMainScreen()
    fun onUrlOpened(url: String)
    fun onOrderClick()
    fun onAboutBonusesProgramClick()
    /**
     * selectVariant and addToCart take the same five arguments that the two offer events below
     * carry, and only the offer id is non-null.
     */
    fun selectVariant(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?)
    fun addToCart(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?)

    /**
     * The data classes here compare by value, so two events with equal fields are equal, while
     * each data object has a single instance.
     */
    sealed interface ShopEvent {
        // TelviDexRequested and ProductDetailsRequested hold identical fields and are told apart
        // only by their type.
        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?
        ) : ShopEvent

        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?
        ) : ShopEvent

        data object OrderPlacementRequested : ShopEvent
        data object AuthRequested : ShopEvent
        data object HomeRequested : ShopEvent
        data object DiscountsAndPromotionsRequested : ShopEvent
        // The url is carried as given, with no parsing here.
        data class WebDeeplinkRequested(val url: String) : ShopEvent
    }
}
