package telvidex

import analytics.EventHandler
import analytics2.AddToCartItem
import analytics2.AddToCartList
import app.R
import app.analytics2.AnalyticsEvents
import app.catalog.productdetails.ProductDetailsRepository
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.orders.filters.MainEventHandler
import app.product.mapping.ProductMapper
import app.product3.ProductColor
import app.product3.ProductVolume
import app.product3.TelviDex
import app.ui.DialogControl
import app.ui.utils.LoadableState
import app.ui.utils.combineLatest
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.orZero
import app.ui.utils.stateOf
import app.ui.utils.withBusy
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.ShopService
import catalog2.SourceData
import cart2.CartButtonState
import renvilor.RenviLor
import com.arkivanov.decompose.ComponentContext
import dialogs.showDismissibleDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import loading.load
import messages.MessageService
import veltanix.EvroTorTracker
import veltanix.TrackingCallback
import app.message.domain.SnackbarMessage
import strings.of
import strings.resolve
import tracker.TechTracker
import tracker.sendEvent

/**
 * Backs the short product details dialog. One offer id in selectedColorId covers both the colour
 * and the volume choice, and cart changes go through changeProductAmount.
 */
class RealTelviDexComponent(
    private val componentContext: ComponentContext,
    private val onOutput: MainEventHandler,
    private val errorHandler: ErrorHandler,
    productDetailsRepository: ProductDetailsRepository,
    private val cartProductsHandler: ShopService,
    private val messageService: MessageService,
    private val analyticsService: TrackingCallback,
    private val evroTorTrackingService: EvroTorTracker,
    private val insiderService: EventHandler,
    private val techTracker: TechTracker,
) : ComponentContext by componentContext, ProductDetailsPresenter {
    private val quantity = MutableStateFlow(0)
    /**
     * Both selectColor and selectVolume write this id. It is also the key passed to load, so each
     * change reloads the product details for that offer.
     */
    private val selectedColorId = MutableStateFlow<OfferId?>(null)
    private val selectedSkuId = MutableStateFlow<String?>(null)
    private val selectedFragranceId = MutableStateFlow<SearchQueryData?>(null)
    private val selectedVariantId = MutableStateFlow<SourceData?>(null)
    private val selectedBundleId = MutableStateFlow<PositionData?>(null)

    private val cartState = cartProductsHandler.profileEvents()
    private val cartStateFlow =
        cartState.stateOf(componentContext = this, errorHandler = errorHandler)

    private val productDetailsState = productDetailsRepository
        .offersFlow()
        .load(selectedColorId)
        .stateOf(componentContext = this, errorHandler = errorHandler)

    private val dialogControl =
        this.showDismissibleDialog(key = "productDetailsDialogControl")

    private val isExpanded = MutableStateFlow(true)
    val isBusyPrimary = MutableStateFlow(false)
    private val isBusySecondary = MutableStateFlow(false)
    /**
     * Becomes the value of bannerFlow, built from the loaded details and the cart state together.
     */
    private val events = combineLatest(
        productDetailsState,
        cartStateFlow,
        TelviDexMessageMapper(this)
    )

    /**
     * Finds the offer among the colours only. After a volume is picked this is null unless a
     * colour has the same offer id.
     */
    val selectedColor: StateFlow<ProductColor?> = combineLatest(
        productDetailsState,
        selectedColorId
    ) { state, colorId ->
        state.data?.colors?.find { OfferId(it.offerId) == colorId }
    }

    /**
     * Same lookup as selectedColor, but among the volumes.
     */
    private val selectedVolume = combineLatest(
        productDetailsState,
        selectedColorId
    ) { state, colorId ->
        state.data?.volumes?.find { OfferId(it.offerId) == colorId }
    }

    /**
     * How many of this product the cart holds. It is 0 while details or cart are not loaded, or
     * when the product is not in the cart.
     */
    private val cartQuantity = combineLatest(
        productDetailsState,
        cartStateFlow
    ) { detailsState, shortCartState ->
        val productDetails = detailsState.data
        val shortCart = shortCartState.data?.products?.find {
            it.productId == productDetails?.productId?.let { ProductId(it) }
        }
        shortCart?.count.orZero()

    }

    private val isProgressVisible = MutableStateFlow(false)

    init {
        lifecycle.subscribe(ViewModelLifecycleObserver(lifecycle = lifecycle, this))
        // Preselects the first offer once the product details are loaded
        combine(
            quantity,
            productDetailsState,
            ::Pair
        ).onEach { (_, detailsState) ->
            val productDetails = detailsState.data ?: return@onEach
            // Preselects only when nothing is chosen, so a reload never replaces the user's pick.
            // Colours come before volumes. Setting the id starts a reload, and the next emission
            // stops at this check.
            if (selectedColorId.value == null) {
                val offerId = productDetails.colors.firstOrNull()?.offerId
                    ?: productDetails.volumes.firstOrNull()?.offerId
                offerId?.let { selectedColorId.value = OfferId(it) }
            }
        }.launchIn(lifecycleCoroutineScope())
    }

    /**
     * Removes one unit, using the Counter busy flag.
     */
    override fun onLeave() {
        changeProductAmount(
            change = QuantityChange.Decrease,
            fragranceId = selectedFragranceId.value?.value,
            increase = false,
            variantId = selectedVariantId.value?.value,
            bundleId = selectedBundleId.value?.value,
            snackbarIcon = SnackbarIcon.Counter
        )
    }

    /**
     * Without a selected offer it returns without dismissing the dialog or emitting.
     */
    override fun onProductSelected(productId: ProductId?) {
        val colorId = selectedColorId.value ?: return
        dialogControl.dismiss()
        onOutput(
            ProductDetailsEvent.ProductDetailsRequested(
                offerId = colorId.value,
                productId = productId
            )
        )
    }

    override fun setBanner(state: CartButtonState) {
        when (state) {
            is CartButtonState.AddInCart -> {
                // Adds only once details are loaded. changeProductAmount would also do nothing
                // without them.
                productDetailsState.value.data?.let {
                    changeProductAmount(
                        change = QuantityChange.Increase,
                        fragranceId = selectedFragranceId.value?.value,
                        increase = true,
                        variantId = selectedVariantId.value?.value,
                        bundleId = selectedBundleId.value?.value,
                        snackbarIcon = SnackbarIcon.Button
                    )
                }
            }

            is CartButtonState.InCart -> {
                dialogControl.dismiss()
                onOutput(
                    ProductDetailsEvent.CartRequested
                )
            }
            else -> {}
        }
    }

    override fun refresh() {
        isProgressVisible.value = false
    }

    /**
     * Flips the value exposed through quantityFlow.
     */
    override fun retry() {
        isExpanded.value = !isExpanded.value
    }

    /**
     * Adds one unit, unlike onLeave which removes one.
     */
    override fun closeDetails() {
        changeProductAmount(
            change = QuantityChange.Increase,
            fragranceId = selectedFragranceId.value?.value,
            increase = true,
            variantId = selectedVariantId.value?.value,
            bundleId = selectedBundleId.value?.value,
            snackbarIcon = SnackbarIcon.Counter
        )
    }

    override fun selectColor(color: ProductColor) {
        selectedColorId.value = OfferId(color.offerId)
    }

    override fun selectVolume(volume: ProductVolume) {
        selectedColorId.value = OfferId(volume.offerId)
    }

    private fun changeProductAmount(
        change: QuantityChange,
        fragranceId: String?,
        increase: Boolean?,
        variantId: String?,
        bundleId: String?,
        snackbarIcon: SnackbarIcon
    ) {
        // Nothing happens, not even the limit message, until product details are loaded.
        productDetailsState.value.data?.let { productDetails ->
            val changeInt = if (change == QuantityChange.Increase) 1 else -1
            // Progress turns on only for the first unit. Only refresh turns it off again.
            if (cartQuantity.value == 0) {
                isProgressVisible.value = true
            }
            // The cart holds at most 3 of this product. Example: 3 in the cart plus 1 gives 4, so
            // the limit message shows and no request is sent.
            if (cartQuantity.value + changeInt <= 3) {
                lifecycleCoroutineScope().safeLaunch(errorHandler) {
                    // Read inside the coroutine, so it uses the cart count at the moment the
                    // coroutine starts.
                    val currentQuantity = cartQuantity.value + changeInt
                    // Counter and Button share isBusyPrimary (errorFlow). Icon uses
                    // isBusySecondary (loadingFlow).
                    val quantityState = when (snackbarIcon) {
                        SnackbarIcon.Counter,
                        SnackbarIcon.Button -> isBusyPrimary

                        SnackbarIcon.Icon -> isBusySecondary
                    }
                    quantityState.withBusy {
                        cartProductsHandler.callWithDefaults(
                            offerId = selectedColorId.value,
                            productId = productDetails.productId,
                            increase = increase,
                            fragranceId = fragranceId,
                            variantId = variantId,
                            bundleId = bundleId,
                            productCount = currentQuantity,
                        )
                    }

                    // Only the Icon path shows the added-to-cart snackbar with image and second
                    // line.
                    if (snackbarIcon == SnackbarIcon.Icon) {
                        val message = resolve(resourceRes = R.string.cart_added_to_cart)
                        val image = productDetails.imageUrl
                        val message2 =
                            of(productDetails.name)
                        // The second line always uses the first volume and first colour, not the
                        // selected offer. A missing one leaves an empty part.
                        val message3 = of("${productDetails.volumes.firstOrNull()?.value.orEmpty()} ${productDetails.colors.firstOrNull()?.name.orEmpty()}")
                        messageService.showMessage(
                            SnackbarMessage.ShowMessageWithAction(
                                text = message,
                                title = message2,
                                secondLine = message3,
                                image = image,
                                onClick = {
                                    onOutput(
                                        ProductDetailsEvent.CartRequested
                                    )
                                },
                                onDismiss = {},
                            )
                        )
                    }

                    // Read after the cart call returns, so it reflects whatever the cart flow has
                    // emitted by then. The delta below is currentQuantity minus this, e.g. 2 - 1 =
                    // 1.
                    val previousQuantity = cartQuantity.value

                    val productItem = ProductMapper.toProductRecord(
                        productDetails.vendorCode,
                        name = productDetails.name,
                        price = productDetails.price
                    )

                    val addToCartList = AddToCartList()
                    addToCartList.add(
                        AddToCartItem(
                            localProduct = productItem,
                            quantity = currentQuantity.toFloat() - previousQuantity,
                            totalQuantity = currentQuantity.toFloat(),
                            categoryPath = listOf(ProductMapper.toCategoryNode(productDetails.category)),
                            params = ProductMapper.toQueryParams(
                                productDetails.vendorCode,
                                productDetails.brand.name,
                                productDetails.category
                            )
                        )
                    )
                    techTracker.sendEvent(addToCartList)

                    val productId = productDetails.productId
                    // A positive target sends add-to-cart events. A target of 0 or less sends a
                    // single remove event.
                    if (currentQuantity > 0) {
                        // The quantity here is the live cart count, not currentQuantity.
                        RenviLor.addToCart(
                            id = productId,
                            price = productDetails.price,
                            category = productDetails.category.name,
                            quantity = cartQuantity.value,
                        ).forEach { analyticsService.handleEvent(it) }

                        insiderService.handle(
                            event = AnalyticsEvents.productAddToCart(
                                product = productDetails.name,
                                brand = productDetails.brand.name,
                                sku = productDetails.vendorCode.orEmpty(),
                            )
                        )

                        evroTorTrackingService.onProductView(
                            productId = productId
                        )
                    } else {
                        analyticsService.handleEvent(
                            RenviLor.removeFromCart(
                                id = productId,
                                category = productDetails.category.name,
                            )
                        )
                    }
                    // Runs only for an explicit true. Null and false skip it.
                    if (increase == true) {
                        cartProductsHandler.updateAddress(
                            productId = productId,
                            fragranceId = fragranceId,
                            variantId = variantId,
                            bundleId = bundleId
                        )
                    }
                }
            } else {
                messageService.showMessage(
                    SnackbarMessage.ShowMessage(
                        message = resolve(resourceRes = R.string.cart_limitted)
                    )
                )
            }
        }
    }

    override fun cartCountFlow(): StateFlow<Int?> {
        return cartQuantity
    }

    override fun selectedVolumeFlow(): StateFlow<ProductVolume?> {
        return selectedVolume
    }

    override fun bannerFlow(): StateFlow<CartButtonState?> {
        return events
    }

    override fun colorFlow(): StateFlow<ProductColor?> {
        return selectedColor
    }

    /**
     * These getters expose flows under other names. loadingFlow returns isBusySecondary, stateFlow
     * returns isProgressVisible, quantityFlow returns isExpanded, and errorFlow returns
     * isBusyPrimary.
     */
    override fun loadingFlow(): StateFlow<Boolean?> {
        return isBusySecondary
    }

    override fun effects(): DialogControl<Unit, Unit> {
        return dialogControl
    }

    override fun productDetailsFlow():
            StateFlow<LoadableState<TelviDex?>?> {
        return productDetailsState

    }

    override fun stateFlow(): StateFlow<Boolean?> {
        return isProgressVisible
    }


    override fun quantityFlow(): StateFlow<Boolean?> {
        return isExpanded
    }

    override fun errorFlow(): StateFlow<Boolean?> {
        return isBusyPrimary
    }
}
