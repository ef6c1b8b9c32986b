package productdetail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import app.catalog.productdetails.ProductDetailsRepository
import app.dior.NorneZaRepository
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.product3.ProductColor
import app.product3.ProductDetails
import app.product3.ProductReviews
import app.product3.ProductTag
import app.product3.ProductVolume
import app.product3.DeliveryInfo
import app.product3.ReviewId
import app.product3.toDeliveryInfo
import app.ui.utils.map as mapState
import app.ui.utils.observe
import catalog2.City
import catalog2.CityDataSource
import me.brabebex.replica.keyed_paged.withKey
import review.ReviewSorting
import review.ReviewsQuery
import app.product3.UserReview
import app.productdetail.CartButtonState
import app.productdetail.GalleryFilter
import app.productdetail.LceType
import app.productdetail.ProductStyle
import app.selections.BasketStore
import app.sharing.OutgoingType
import app.sharing.formatBody
import app.ui.DialogControl
import app.ui.dialogControl
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.ui.utils.componentScope
import app.ui.utils.stateOf
import app.message.domain.Position
import app.message.domain.SnackbarMessage
import catalog2.BooleanFlag
import catalog2.BrandId
import catalog2.Email
import catalog2.Profile
import catalog2.Subscription
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.FlowHolder
import catalog2.Money
import catalog2.Nameplate
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductAnimationInfo
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SessionFlowSource
import catalog2.ShopService
import catalog2.ShortProduct
import me.brabebex.replica.keyed.KeyedReplica
import catalog2.SourceData
import catalog2.StateProvider
import catalog2.VendorCode
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.MR
import dev.icerock.moko.resources.desc.ResourceStringDesc
import ru.mobileup.kmm_form_validation.control.InputControl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.brabebex.replica.algebra.normal.map as mapData
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.CoroutineScope
import mail.MailLauncher
import me.brabebex.replica.keyed.withKey
import messages.MessageService
import norneza.NorneZaProduct
import pages.PageKey
import profile.ProfileRepository
import reviews.ReviewsCache
import androidx.compose.runtime.MutableState
import tracker.TechTracker
import validation.ValidationResult
import veltanix.EvroTorTracker
import veltanix.TrackingCallback

/**
 * The product page: the offer [productId] from the product details repository, the chosen volume,
 * and its amount in the cart, changed through the cart service.
 */
class RealProductDetailsComponent internal constructor(
    componentContext: ComponentContext,
    private val onOutput: (Any?) -> Unit,
    private val productId: Long,
    private val maybeProductId: ProductId?,
    private val image: String?,
    private val productName: String?,
    private val brandName: String?,
    private val reviewsCache: ReviewsCache,
    private val animationInfo: ProductAnimationInfo?,
    private val errorHandler: ErrorHandler,
    private val productsRepository: ProductDetailsRepository,
    internal val basket: BasketStore,
    mailService: ShopService,
    private val favoriteJobLauncher: FavoriteJobLauncher,
    private val sessionFlowSource: SessionFlowSource,
    internal val tracking: TrackingCallback,
    internal val evroTorTracker: EvroTorTracker,
    private val norneZaRepository: NorneZaRepository,
    private val stateProvider: StateProvider<*>,
    private val dataStream: DataStream,
    private val mailLauncher: MailLauncher,
    private val analyticsEventHandler: app.events2.EventHandler,
    internal val eventHandler: analytics.EventHandler,
    private val profileRep: ProfileRepository,
    private val root: FlowHolder,
    private val scope: CoroutineScope,
    internal val productDetailsRepository: ProductDetailsRepository,
    internal val messageService: MessageService,
    val tracker: TechTracker,
    internal val bottomBarStatusService: BooleanFlag,
    /** The customer's city, the one the delivery section names; Moscow while none is chosen. */
    private val cityDataSource: CityDataSource? = null,
) : ComponentContext by componentContext, ProductDetailsController {

    val shopService: ShopService = mailService

    /** The volume shown; choosing another volume loads that offer. */
    override val productInfo = MutableStateFlow(ProductVolume(OfferId(productId), "", null, false))

    private val offerId: StateFlow<OfferId?> =
        productInfo.map { it.offerId }.stateIn(componentScope, SharingStarted.Eagerly, OfferId(productId))

    override val products: StateFlow<LoadableState<ProductDetails>> =
        productsRepository.productDetailsFlow().withKey(offerId).stateOf(this, errorHandler)

    /** How the shown offer is delivered: courier, pickup, express, and the shops that reserve it. */
    internal val deliveryInfo = productsRepository.deliveryReplicaFlow.withKey(offerId).stateOf(this, errorHandler)

    /** The delivery section: how the shown offer reaches the customer's city. */
    override val deliveryState: StateFlow<LoadableState<DeliveryInfo>> =
        combine(deliveryInfo, cityDataSource?.selectedCity ?: MutableStateFlow(null)) { state, city ->
            state.mapState { it.toDeliveryInfo(city ?: City.moscow) }
        }.stateIn(componentScope, SharingStarted.Eagerly, LoadableState(loading = true))

    /** The reviews summary: the first page of the shown product's reviews, newest first. */
    private val reviewsQuery: StateFlow<ReviewsQuery?> = products
        .map { state -> state.data?.vendorCode?.let { ReviewsQuery(VendorCode(it), reviewFilters = emptyList(), reviewSorting = ReviewSorting.Newest) } }
        .stateIn(componentScope, SharingStarted.Eagerly, null)
    private val reviewPages = reviewsCache.galleryFlow().withKey(reviewsQuery).observe(this, errorHandler)

    private val shortCart = shopService.observeCart().stateOf(this, errorHandler)

    /** Whether the shown product is in the cart, can be added, or is not available. */
    override val styleSelection: StateFlow<CartButtonState?> =
        combine(products, shortCart) { details, cart ->
            val product = details.data ?: return@combine null
            val isInCart = cart.data?.products?.any { it.productId == product.productId } == true
            when {
                isInCart -> CartButtonState.InCart(ResourceStringDesc(MR.strings.button_already_in_cart))
                product.isAvailable -> CartButtonState.AddInCart(ResourceStringDesc(MR.strings.button_add_to_cart))
                else -> CartButtonState.NotAvailable(ResourceStringDesc(MR.strings.product_not_available))
            }
        }.stateIn(componentScope, SharingStarted.Eagerly, null)

    /** True while the shown offer's cart amount is being sent. */
    override val loading: StateFlow<Boolean> =
        combine(shopService.loadingState, offerId) { pending, offer -> pending != null && pending == offer }
            .stateIn(componentScope, SharingStarted.Eagerly, false)

    override val reviews: StateFlow<List<Nameplate>> =
        products.map(ProductSelectionsSelector).stateIn(componentScope, SharingStarted.Eagerly, emptyList())

    /** The customer's profile: the out-of-stock subscription asks a full profile for its email. */
    internal val profileFlow = profileRep.flow.stateOf(this, errorHandler)

    /** Whether the customer takes marketing mail, loaded once the customer is signed in. */
    internal val subscriptionFlow by lazy { profileRep.flow2.mapData { it.emailSubscription }.stateOf(this, errorHandler) }

    init {
        profileFlow.onEach { if (it.data is Profile.FullProfile) subscriptionFlow }.launchIn(componentScope)
    }

    /** The out-of-stock subscription dialog's consent box and email field. */
    private val isAgreed = MutableStateFlow(false)
    private val email = MutableStateFlow("")

    override val vendorCode: String? get() = products.value.data?.vendorCode
    override val title: String? get() = products.value.data?.name ?: productName

    /** The shown product as the key of the products bought with it. */
    internal val selectionKey: StateFlow<List<ShortProduct>?> = products
        .map { state -> state.data?.let { listOf(ShortProduct(it.offerId, it.productId, it.price, it.brand.id)) } }
        .stateIn(componentScope, SharingStarted.Eagerly, null)

    /** The related products: those most often put in baskets with the shown one. */
    override val deliveryOptions: StateFlow<LoadableState<List<Product>>> =
        basket.basketsWithProducts.withKey(selectionKey).stateOf(this, errorHandler)
    override val favoriteState: DialogControl<ProductTag, ProductTag> =
        dialogControl("favoriteState") { tag: ProductTag, _, _ -> tag }
    override val swipeState: DialogControl<Unit, Unit> = dialogControl("swipeState")
    override val messages: MutableState<Any?> = mutableStateOf(null)
    override val marketingMailState: DialogControl<ProductDetailsController.MarketingMailDialogState, ProductDetailsController.MarketingMailDialogState> =
        dialogControl("marketingMailState") { state: ProductDetailsController.MarketingMailDialogState, _, _ -> state }
    override val navigator: InputControl = InputControl(componentScope)
    override val toastEvents: MutableState<Any?> = mutableStateOf(null)
    override val dialogEvents: MutableState<Any?> = mutableStateOf(null)
    override val selectedIndex: StateFlow<Int> = MutableStateFlow(0)
    override val expanded: StateFlow<Boolean> = MutableStateFlow(false)
    override val currentPage = MutableStateFlow(0)
    override val events: MutableState<Any?> = mutableStateOf(null)
    override val scrollEvents: MutableState<Any?> = mutableStateOf(null)
    override val cartItems: DialogControl<List<Money>, List<Money>> =
        dialogControl("cartItems") { items: List<Money>, _, _ -> items }
    override val pageCount: StateFlow<Int> =
        products.map { it.data?.images?.size ?: 0 }.stateIn(componentScope, SharingStarted.Eagerly, 0)
    override val snackbarEvents: MutableState<Any?> = mutableStateOf(null)
    override val pagerState: LazyListState = LazyListState()
    /** The Dior brand's own style, the normal one for every other brand. */
    override val style: StateFlow<ProductStyle?> =
        products.map(DiorThemeSelector).stateIn(componentScope, SharingStarted.Eagerly, null)
    /** The products in the cart: their cards show the cart icon as in the cart. */
    override val relatedItems: StateFlow<List<ProductId>> =
        shortCart.map { it.data?.products?.map { product -> product.productId }.orEmpty() }.stateIn(componentScope, SharingStarted.Eagerly, emptyList())

    /** The similar products: the alternatives to the shown product while it is not available. */
    @Suppress("UNCHECKED_CAST")
    override val similarProducts: StateFlow<List<Product>> =
        (basket.combinedData as KeyedReplica<ProductId, List<Product>>)
            .withKey(products.map(CartItemMapper).stateIn(componentScope, SharingStarted.Eagerly, null))
            .stateOf(this, errorHandler)
            .map { it.data.orEmpty() }
            .stateIn(componentScope, SharingStarted.Eagerly, emptyList())
    override val cartState: StateFlow<ProductColor?> = MutableStateFlow(null)
    override val navigationEvents: MutableState<Any?> = mutableStateOf(null)
    override val shopsState: StateFlow<OfferId?> = offerId
    override val productState: StateFlow<GalleryFilter?> = MutableStateFlow(null)
    /** The reviews summary (rating, distribution, the newest reviews) that the page shows. */
    override val cartStatus: StateFlow<PagedState<ProductReviews>> = reviewPages.map { paged ->
        val page = paged.data?.pages?.firstOrNull()
        PagedState(paged.loadingStatus, page?.let { ProductReviews(it.items, it.gallery, it.distribution, it.recommendedPercent, averageGrade(it.distribution), it.totalAmount, it.hasNextPage) }, paged.errorMessage, paged.errorIconRes)
    }.stateIn(componentScope, SharingStarted.Eagerly, PagedState())

    private fun averageGrade(distribution: Map<Int, Int>): Float {
        val count = distribution.values.sum()
        return if (count == 0) 0f else distribution.entries.sumOf { (grade, amount) -> grade * amount }.toFloat() / count
    }

    override fun onPause() = Unit
    override fun onResume() = Unit
    override fun onCleared() = Unit
    override fun onBackPressed() = onOutput(ProductDetailsController.ScreenEvent.ProductDetailsClose)
    override fun onPrimaryAction() = onAddToCart()
    override fun onPageOpen(page: PageKey) = onOutput(ProductDetailsController.ScreenEvent.HelpInfoRequested(page))
    override fun onBackPress() = onBackPressed()
    override fun onCloseClick() = onBackPressed()
    override fun onCodeEntered(code: String) = Unit
    override fun onLinkClick(id: String) = onOutput(ProductDetailsController.ScreenEvent.NavigateOnLinkRequested(id))
    override fun onStoreMapClick() {
        offerId.value?.let { onOutput(ProductDetailsController.ScreenEvent.ShopsMapRequested(it)) }
    }
    override fun onHelpClick() = Unit
    /**
     * Confirms the out-of-stock subscription: an email typed in the dialog goes to the profile,
     * the customer subscribes to every mailing, and the dialog closes with the success message.
     * Without an email on the profile the consent box must be ticked first, and the email typed
     * must be one.
     */
    override fun onSubscribeClick() {
        val dialog = marketingMailState.getState().value.child?.instance ?: return
        if (!dialog.isEmailAddToProfile && !isAgreed.value) return
        // The email field must hold an email while the profile has none.
        if (!dialog.isUserAgreedToReceiveMarketingMail && InputValidationLambda(this)(email.value) != ValidationResult.Valid) return
        componentScope.safeLaunch(errorHandler) {
            val profile = FullProfileSelector(profileFlow.value)
            if (!dialog.isUserAgreedToReceiveMarketingMail && profile != null && email.value.isNotBlank()) {
                profileRep.updateUserProfile(profile.copy(email = Email(email.value.trim())), true)
            }
            profileRep.load(Subscription(true, true, true))
            marketingMailState.dismiss()
            messageService.showMessage(
                SnackbarMessage.ShowMessage(
                    ResourceStringDesc(MR.strings.product_details__out_of_stock_success),
                    position = Position.Top,
                )
            )
        }
    }
    override fun onOrderClick() = Unit
    override fun onCartClick() = onOutput(ProductDetailsController.ScreenEvent.CartRequested)
    override fun onDeliveryInfoClick() = onOutput(ProductDetailsController.ScreenEvent.OnDeliveryInfoRequested)

    /** The amount being sent to the cart, null when none is pending. */
    internal val quantityDraft = MutableStateFlow<Int?>(null)

    /** Sets the shown product's amount in the cart. */
    override fun onQuantityChange(quantity: Int) {
        val product = products.value.data ?: return
        quantityDraft.value = quantity
        componentScope.safeLaunch(errorHandler) {
            try {
                shopService.setUserCard(product.offerId, product.productId, quantity)
            } finally {
                quantityDraft.value = null
            }
        }
    }

    /** Puts one of the shown product (the chosen volume) in the cart, and tells the trackers. */
    override fun onAddToCart() {
        val product = products.value.data ?: return
        componentScope.safeLaunch(errorHandler) {
            shopService.setUserCard(product.offerId, product.productId, 1)
            trackAddToCart(product)
        }
    }

    override fun onPageSelected(position: Int) {
        currentPage.value = position
    }

    override fun onTabSelected(type: LceType) = Unit

    /** Shows the chosen volume: its offer is loaded in place of the current one. */
    override fun onItemSelected(product: ProductVolume) {
        productInfo.value = product
    }

    override fun onCartButtonClick(state: CartButtonState, source: String?, position: String?) {
        when (state) {
            is CartButtonState.InCart -> onCartClick()
            is CartButtonState.AddInCart -> onAddToCart()
            is CartButtonState.NotAvailable -> Unit
        }
    }

    override fun dismissDialog() = marketingMailState.dismiss()
    override fun setAgreed(isAgreed: Boolean) {
        this.isAgreed.value = isAgreed
    }
    /** A related or similar product's heart: [offerId] is the product id of its card. */
    override fun setFavorite(offerId: Long, isFavorite: Boolean) =
        favoriteJobLauncher.safeLaunch(ProductId(offerId), errorHandler) { selectionFavoriteToggleAction(offerId, isFavorite) }
    override fun onSearch(text: String) = Unit
    override fun setSearchQuery(query: String) = Unit
    override fun addToCart(color: ProductColor) = Unit
    override fun setScrollProgress(progress: Float) = Unit
    override fun setEnabled(isEnabled: Boolean) = Unit
    override fun onPlaceSelected(place: ProductDetails) = Unit
    override fun onEmailChange(email: String) {
        this.email.value = email
    }

    override fun onReviewSubmit(review: UserReview, photos: String) {
        val product = products.value.data ?: return
        product.vendorCode?.let {
            onOutput(ProductDetailsController.ScreenEvent.LeaveReviewRequested(VendorCode(it), product.offerId))
        }
    }

    override fun onRetry() {
        offerId.value?.let { productsRepository.productDetailsFlow().refresh(it) }
    }

    /** A related or similar product's card opens that product's page. */
    override fun addItem(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?) =
        onOutput(
            ProductDetailsController.ScreenEvent.OtherProductDetailsRequested(
                OfferId(offerId), productId, query?.let(::SearchQueryData), source?.let(::SourceData), position?.let(::PositionData),
            )
        )

    /** A related or similar product's cart icon opens it in the quick product sheet, to choose a volume or shade. */
    override fun addOfferToCart(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?) =
        onOutput(
            ProductDetailsController.ScreenEvent.TelviDexRequested(
                OfferId(offerId), productId, query?.let(::SearchQueryData), source?.let(::SourceData), position?.let(::PositionData),
            )
        )

    /** Marks the shown product as a favourite; an unavailable one also offers the subscription. */
    override fun toggleFavorite(offerId: Long, isFavorite: Boolean) {
        val details = products.value.data?.takeIf { it.offerId.value == offerId } ?: return
        componentScope.safeLaunch(errorHandler) { favoriteToggleAction(details, isFavorite) }
    }

    /** Opens the brand of the shown product. */
    override fun onBrandDetailsClick(brandId: BrandId) {
        val brand = products.value.data?.brand?.takeIf { it.id == brandId } ?: return
        onOutput(ProductDetailsController.ScreenEvent.OnBrandDetailsRequested(brand.code, false))
    }

    override fun onChangeCityClick() = onOutput(ProductDetailsController.ScreenEvent.CityDeliveryChoosingRequested)

    /** Shares the shown offer's link, the one the app's deep links open as this product. */
    override fun onShareClick() {
        val offer = offerId.value ?: return
        componentScope.safeLaunch(errorHandler) {
            mailLauncher.sendMail(OutgoingType.ShareLink.formatBody("https://store.example/product/${offer.value}"))
        }
    }

    override fun navigate(product: NorneZaProduct) = onOutput(ProductDetailsController.ScreenEvent.NorneZaRequested)

    override fun isSignedIn(): Boolean = sessionFlowSource.userFlow.value

    /** The loyalty block's sign-in link. */
    override fun onAuthClick() = onOutput(ProductDetailsController.ScreenEvent.AuthRequested)

    /** The rating and "all reviews" links open the product's reviews, at [reviewId] when one was tapped. */
    override fun onAllReviewsClick(reviewId: ReviewId?) {
        val product = products.value.data ?: return
        val code = product.vendorCode ?: return
        onOutput(ProductDetailsController.ScreenEvent.AllReviewsRequested(VendorCode(code), reviewId, product.offerId))
    }

    // Last, so the observer finds every state above when a resumed lifecycle calls it at once.
    init {
        lifecycle.subscribe(ProductDetailsLifecycleObserver(lifecycle, this))
    }
}

/** The product page under the name its lowered steps give it. */
typealias ProductDetailsComponentImpl = RealProductDetailsComponent
