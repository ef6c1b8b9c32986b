/*
 * Declares the contract for a product detail screen: readable state as StateFlows, writable slots
 * as Compose MutableState, dialog handles as DialogControl, and one method per user action or
 * lifecycle step. Callers read the flows and call the methods, and how state changes in response
 * is left to implementations. ScreenEvent lists the navigation requests the screen can describe,
 * each carrying the identifiers its target needs. MarketingMailDialogState holds the two flags of
 * the marketing mail dialog.
 */
package productdetail

import catalog2.BrandCode
import catalog2.BrandId
import catalog2.Money
import catalog2.Nameplate
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.VendorCode
import ru.mobileup.kmm_form_validation.control.InputControl
import app.ui.DialogControl
import pages.PageKey
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.product3.ProductColor
import app.product3.ProductDetails
import app.product3.ProductReviews
import app.product3.ProductTag
import app.product3.ProductVolume
import app.product3.ReviewId
import app.product3.UserReview
import app.productdetail.CartButtonState
import app.productdetail.GalleryFilter
import app.productdetail.LceType
import app.productdetail.ProductStyle
import androidx.compose.foundation.lazy.LazyListState
import norneza.NorneZaProduct
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.MutableState

interface ProductDetailsController {
    val deliveryOptions: StateFlow<LoadableState<List<Product>>>
    val favoriteState: DialogControl<ProductTag, ProductTag>
    val swipeState: DialogControl<Unit, Unit>
    /**
     * Typed Any?, so any value or null may be stored; the same holds for the other
     * MutableState<Any?> members, and readers must check the type before use.
     */
    val messages: MutableState<Any?>
    val marketingMailState: DialogControl<MarketingMailDialogState, MarketingMailDialogState>
    val navigator: InputControl
    val products: StateFlow<LoadableState<ProductDetails>>
    val productInfo: StateFlow<ProductVolume>
    val vendorCode: String?
    val title: String?
    val reviews: StateFlow<List<Nameplate>>
    val toastEvents: MutableState<Any?>
    val dialogEvents: MutableState<Any?>
    val loading: StateFlow<Boolean>
    val selectedIndex: StateFlow<Int>
    val expanded: StateFlow<Boolean>
    val currentPage: StateFlow<Int>
    val events: MutableState<Any?>
    val scrollEvents: MutableState<Any?>
    val cartItems: DialogControl<List<Money>, List<Money>>
    val pageCount: StateFlow<Int>
    val snackbarEvents: MutableState<Any?>
    val pagerState: LazyListState
    val style: StateFlow<ProductStyle?>
    val relatedItems: StateFlow<List<ProductId>>
    val similarProducts: StateFlow<List<Product>>
    val cartState: StateFlow<ProductColor?>
    val navigationEvents: MutableState<Any?>
    val shopsState: StateFlow<OfferId?>
    val productState: StateFlow<GalleryFilter?>
    val cartStatus: StateFlow<PagedState<ProductReviews>>
    val styleSelection: StateFlow<CartButtonState?>
    /**
     * Written with fully qualified names, yet this is the same StateFlow type as the other
     * members; DeliveryInfo is not imported above.
     */
    val deliveryState: kotlinx.coroutines.flow.StateFlow<LoadableState<app.product3.DeliveryInfo>>
    fun onPause()
    fun onResume()
    fun onCleared()
    /**
     * Declared next to onBackPress; implementers must provide both, since the interface gives
     * neither a default body.
     */
    fun onBackPressed()
    fun onPrimaryAction()
    fun onPageOpen(page: PageKey)
    fun onBackPress()
    fun onCloseClick()
    fun onCodeEntered(code: String)
    fun onLinkClick(id: String)
    fun onStoreMapClick()
    fun onHelpClick()
    fun onSubscribeClick()
    fun onOrderClick()
    fun onCartClick()
    fun onDeliveryInfoClick()
    fun onQuantityChange(quantity: Int)
    fun onAddToCart()
    fun onPageSelected(position: Int)
    fun onTabSelected(type: LceType)
    fun onItemSelected(product: ProductVolume)
    fun onCartButtonClick(state: CartButtonState, source: String?, position: String?)
    fun dismissDialog()
    fun setAgreed(isAgreed: Boolean)
    /**
     * Takes the offer id as a raw Long, while ScreenEvent values wrap it in OfferId.
     */
    fun setFavorite(offerId: Long, isFavorite: Boolean)
    fun onSearch(text: String)
    fun setSearchQuery(query: String)
    fun addToCart(color: ProductColor)
    fun setScrollProgress(progress: Float)
    fun setEnabled(isEnabled: Boolean)
    fun onPlaceSelected(place: ProductDetails)
    fun onEmailChange(email: String)
    fun onReviewSubmit(review: UserReview, photos: String)
    fun onRetry()
    /**
     * Same parameter list as addOfferToCart; callers pick one by name, as the signatures alone do
     * not tell them apart.
     */
    fun addItem(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?)
    fun addOfferToCart(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?)
    fun toggleFavorite(offerId: Long, isFavorite: Boolean)
    fun onBrandDetailsClick(brandId: BrandId)
    fun onChangeCityClick()
    fun onShareClick()
    fun navigate(product: NorneZaProduct)
    /**
     * The only member here that returns a value; every other method returns Unit.
     */
    fun isSignedIn(): Boolean
    fun onAuthClick()
    fun onAllReviewsClick(reviewId: ReviewId?)

    /**
     * A plain interface, not sealed, so a when over ScreenEvent needs an else branch and new event
     * types can be declared outside it.
     */
    interface ScreenEvent {
        // A data object has one instance, equals any reference to itself, and prints as its bare
        // name.
        data object ProductDetailsClose : ScreenEvent
        data class NavigateOnLinkRequested(val link: String) : ScreenEvent
        data class ShopsMapRequested(val offerId: OfferId) : ScreenEvent
        data class LeaveReviewRequested(val vendorCode: VendorCode, val offerId: OfferId) : ScreenEvent
        data object OnDeliveryInfoRequested : ScreenEvent
        data object AuthRequested : ScreenEvent
        data class HelpInfoRequested(val page: PageKey) : ScreenEvent
        data object NorneZaRequested : ScreenEvent
        data object CartRequested : ScreenEvent
        /**
         * Has the same fields as TelviDexRequested, yet the two never compare equal,
         * because data class equality also requires the same type.
         */
        data class OtherProductDetailsRequested(val offerId: OfferId, val productId: ProductId?,
                                                val query: SearchQueryData?, val source: SourceData?, val position: PositionData?) : ScreenEvent
        data class TelviDexRequested(val offerId: OfferId, val productId: ProductId?,
                                                val query: SearchQueryData?, val source: SourceData?, val position: PositionData?) : ScreenEvent
        data class OnBrandDetailsRequested(val brandCode: BrandCode, val withAllBrands: Boolean) : ScreenEvent
        data object CityDeliveryChoosingRequested : ScreenEvent
        // A plain class with hand-written equals, hashCode and toString, so it has no copy or
        // componentN functions.
        class AllReviewsRequested(val vendorCode: VendorCode, val reviewId: ReviewId?, val offerId: OfferId) : ScreenEvent {
            // Compared, hashed and printed in vendorCode, offerId, reviewId order.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AllReviewsRequested) return false
                // Uses ==, which is null-aware, so two events that both have a null reviewId and
                // match otherwise are equal.
                return vendorCode == other.vendorCode && offerId == other.offerId && reviewId == other.reviewId
            }

            override fun hashCode(): Int {
                var result = vendorCode.hashCode()
                result = 31 * result + offerId.hashCode()
                // A null reviewId adds 0, so then the hash is 31 * (31 * vendorCode hash + offerId
                // hash).
                result = 31 * result + (reviewId?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "AllReviewsRequested(vendorCode=$vendorCode, offerId=$offerId, reviewId=$reviewId)"
        }
        // grade is an unsigned UInt, so a present grade can never be negative; null is also
        // allowed.
        data class ReviewGalleryRequested(val vendorCode: VendorCode,
                                          val reviewId: ReviewId?, val name: String?, val grade: UInt?)  : ScreenEvent
    }

    /**
     * Both flags are required Boolean parameters with no defaults; being a data class, one flag
     * can be changed with copy while keeping the other.
     */
    data class MarketingMailDialogState(
        val isUserAgreedToReceiveMarketingMail: Boolean,
        val isEmailAddToProfile: Boolean,
    )
}
