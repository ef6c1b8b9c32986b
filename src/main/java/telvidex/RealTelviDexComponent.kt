/*
 * Backs a product details screen as a Decompose component. It keeps the selected offer id and
 * three list-context ids in state flows. From the repository and cart flows it derives the loaded
 * card, the selected color or volume and the product's cart count, and it exposes these through
 * the presenter's flow getters. User actions funnel into changeProductAmount, which sets an
 * absolute cart amount capped at 3, shows snackbars and sends analytics to several trackers. Two
 * collectors started in init preselect a first offer and forward each list choice to
 * TelviDexSubscriber once the matching details are in.
 */
package telvidex

import analytics.EventHandler
import analytics2.AddToCartItem
import analytics2.AddToCartList
import app.R
import app.analytics2.AnalyticsEvents
import app.catalog.productdetails.ProductDetailsRepository
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.product.mapping.toCategoryNode
import app.product.mapping.toProductRecord
import app.product.mapping.toQueryParams
import app.product3.toCard
import telvidex.ProductDetailsPresenter.ProductDetailsEvent
import app.resources.ResourceResolver
import app.product3.ProductColor
import app.product3.ProductVolume
import app.product3.TelviDex
import app.ui.DialogControl
import app.ui.utils.LoadableState
import app.ui.utils.combineLatest
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.orZero
import app.ui.utils.stateOf
import app.ui.utils.withProgress
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.ShopService
import catalog2.SourceData
import cart2.CartButtonState
import renvilor.RenviLor
import com.arkivanov.decompose.ComponentContext
import app.ui.dialogControl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.brabebex.replica.keyed.withKey
import me.brabebex.replica.keyed.keepPreviousData
import me.brabebex.replica.algebra.normal.map
import messages.MessageService
import veltanix.EvroTorTracker
import veltanix.TrackingCallback
import app.message.domain.SnackbarMessage
import dev.icerock.moko.resources.desc.desc
import tracker.TechTracker
import tracker.sendEvent

/**
 * Lifecycle and the other ComponentContext members come from componentContext by delegation, and
 * onOutput receives the navigation events for the cart and for other product details.
 */
class RealTelviDexComponent(
    private val componentContext: ComponentContext,
    private val onOutput: (ProductDetailsPresenter.ProductDetailsEvent) -> Unit,
    private val errorHandler: ErrorHandler,
    productDetailsRepository: ProductDetailsRepository,
    private val cartProductsHandler: ShopService,
    internal val messageService: MessageService,
    internal val analyticsService: TrackingCallback,
    private val evroTorTrackingService: EvroTorTracker,
    private val insiderService: EventHandler,
    internal val techTracker: TechTracker,
) : ComponentContext by componentContext, TelviDexComponent, ProductDetailsPresenter {
    /**
     * Each change to this counter re-runs both collectors in init, and it is exposed unchanged as
     * reselectCount.
     */
    private val quantity = MutableStateFlow(0)
    override val reselectCount get() = quantity
    /**
     * The selected offer id, shared by colors and volumes: it keys the details flow, so writing it
     * loads that offer's card, and it is the offer sent to the cart.
     */
    internal val selectedColorId = MutableStateFlow<OfferId?>(null)
    /**
     * Combined with quantity in init, so a new value here counts as a new product choice.
     */
    private val selectedSkuId = MutableStateFlow<ProductId?>(null)
    /**
     * These three hold list-context values whose raw strings reach changeProductAmount as
     * fragranceId, variantId and bundleId, and then the basket event as placement, list name and
     * position.
     */
    internal val selectedFragranceId = MutableStateFlow<SearchQueryData?>(null)
    internal val selectedVariantId = MutableStateFlow<SourceData?>(null)
    internal val selectedBundleId = MutableStateFlow<PositionData?>(null)
    override val variantId get() = selectedColorId
    override val skuId get() = selectedSkuId
    override val fragranceId get() = selectedFragranceId
    override val sourceId get() = selectedVariantId
    override val bundleId get() = selectedBundleId

    /**
     * The raw cart observation is wrapped by stateOf with errorHandler, so the derived flows below
     * read a loadable state.
     */
    private val cartState = cartProductsHandler.observeCart()
    private val cartStateFlow =
        cartState.stateOf(componentContext = this, errorHandler = errorHandler)

    /** The chosen offer; while another volume or shade loads, the previous one stays in it. */
    private val productDetailsState = productDetailsRepository
        .offersFlow
        .keepPreviousData()
        .withKey(selectedColorId)
        .map { it.toCard() }
        .stateOf(componentContext = this, errorHandler = errorHandler)

    /**
     * One dialog control under a fixed key, dismissed before navigation output in
     * onProductSelected and setBanner.
     */
    internal val dialogControl =
        this.dialogControl(key = "productDetailsDialogControl")

    override val isExpanded = MutableStateFlow(true)
    /**
     * Busy flag for Counter and Button cart changes; isBusySecondary serves Icon changes.
     */
    val isBusyPrimary = MutableStateFlow(false)
    private val isBusySecondary = MutableStateFlow(false)
    /**
     * Banner state built by TelviDexMessageMapper from the details and cart states, also paired
     * with the details in the second init collector.
     */
    private val events = combineLatest(
        productDetailsState,
        cartStateFlow,
        TelviDexMessageMapper(this)::invoke
    )

    /**
     * Null until details load, or when the selected offer id is not among the colors, for example
     * after a volume was picked.
     */
    val selectedColor: StateFlow<ProductColor?> = combineLatest(
        productDetailsState,
        selectedColorId
    ) { state, colorId ->
        state.data?.colors?.find { it.offerId == colorId }
    }

    /**
     * Same lookup over the volumes, so it is null when a color offer is selected.
     */
    private val selectedVolume = combineLatest(
        productDetailsState,
        selectedColorId
    ) { state, colorId ->
        state.data?.volumes?.find { it.offerId == colorId }
    }

    /**
     * Cart count of the loaded product, matched by productId, and 0 when the cart has no data or
     * no entry for it; the cap check and the analytics in changeProductAmount read it.
     */
    internal val cartQuantity = combineLatest(
        productDetailsState,
        cartStateFlow
    ) { detailsState, shortCartState ->
        val productDetails = detailsState.data
        val shortCart = shortCartState.data?.products?.find {
            it.productId == productDetails?.productId
        }
        shortCart?.count.orZero()

    }

    private val isProgressVisible = MutableStateFlow(false)

    init {
        // Registers a ViewModelLifecycleObserver, built with this component, on the component's
        // lifecycle.
        lifecycle.subscribe(ViewModelLifecycleObserver(lifecycle = lifecycle, this))
        // Preselects the first offer once the product details are loaded
        combine(
            quantity,
            productDetailsState,
            ::Pair
        ).onEach { (_, detailsState) ->
            val productDetails = detailsState.data ?: return@onEach
            // Runs only while nothing is chosen, so a later user choice is never overwritten;
            // colors win over volumes, and with both lists empty the id stays null.
            if (selectedColorId.value == null) {
                val offerId = productDetails.colors.firstOrNull()?.offerId
                    ?: productDetails.volumes.firstOrNull()?.offerId
                offerId?.let { selectedColorId.value = it }
            }
        }.launchIn(lifecycleCoroutineScope())
        // Each choice from a list (another product, or the same one again, which reselectCount
        // counts) runs the subscriber once, when that offer's details or their error are in: a
        // single variant goes to the cart, several open the dialog.
        val subscriber = TelviDexSubscriber(this)
        // The combined values are ignored and the current offer id is read instead; filterNotNull
        // drops emissions made before any offer is chosen, and mapLatest cancels a pending wait
        // when a newer choice arrives.
        combine(selectedSkuId, quantity) { _, _ -> selectedColorId.value }
            .filterNotNull()
            .mapLatest { offerId ->
                combine(events, productDetailsState, ::Pair).first { (_, state) ->
                    state.data?.offerId == offerId || (!state.loading && state.errorMessage != null)
                }
            }
            .onEach { subscriber(it) }
            .launchIn(lifecycleCoroutineScope())
    }

    /**
     * Removes one unit with the Counter flag; increase is false, so no basket event is sent.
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
     * Does nothing until an offer is chosen; otherwise it requests the details of productId
     * together with the current offer id.
     */
    override fun onProductSelected(productId: ProductId?) {
        val colorId = selectedColorId.value ?: return
        dialogControl.dismiss()
        onOutput(
            ProductDetailsEvent.ProductDetailsRequested(
                offerId = colorId,
                productId = productId
            )
        )
    }

    /**
     * AddInCart adds one unit with the Button flag once details are loaded, InCart opens the cart,
     * and every other state is ignored.
     */
    override fun setBanner(state: CartButtonState) {
        when (state) {
            is CartButtonState.AddInCart -> {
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

    /**
     * Only hides the progress indicator that changeProductAmount raises for an empty cart.
     */
    override fun refresh() {
        isProgressVisible.value = false
    }

    /**
     * Toggles the expanded flag and reloads nothing.
     */
    override fun retry() {
        isExpanded.value = !isExpanded.value
    }

    /**
     * Adds one unit with the Counter flag and, because increase is true, sends a basket event.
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

    /**
     * Color and volume choices write the same id, so either one re-keys the details flow and the
     * previous card stays while the new one loads.
     */
    override fun onChangeColorClick(color: ProductColor) {
        selectedColorId.value = color.offerId
    }

    override fun onChangeVolume(volume: ProductVolume) {
        selectedColorId.value = volume.offerId
    }

    /**
     * Changes the loaded product's cart count by one and is a no-op while the details have no
     * data. The new total is sent as an absolute amount and may be at most 3: for example, 3 in
     * the cart plus Increase gives 4, and the limit message is shown instead. The increase flag,
     * not change, decides the basket event.
     */
    internal fun changeProductAmount(
        change: QuantityChange,
        fragranceId: String?,
        increase: Boolean?,
        variantId: String?,
        bundleId: String?,
        snackbarIcon: SnackbarIcon
    ) {
        productDetailsState.value.data?.let { productDetails ->
            val changeInt = if (change == QuantityChange.Increase) 1 else -1
            // Progress is raised only when the cart held none of this product, judged on the count
            // before launch.
            if (cartQuantity.value == 0) {
                isProgressVisible.value = true
            }
            if (cartQuantity.value + changeInt <= 3) {
                lifecycleCoroutineScope().safeLaunch(errorHandler) {
                    // Read inside the coroutine, so it uses the cart count at the moment the
                    // coroutine starts, before the cart call.
                    val previousQuantity = cartQuantity.value
                    val currentQuantity = previousQuantity + changeInt
                    // Chooses which busy flag withProgress gets around the cart call.
                    val quantityState = when (snackbarIcon) {
                        SnackbarIcon.Counter,
                        SnackbarIcon.Button -> isBusyPrimary

                        SnackbarIcon.Icon -> isBusySecondary
                    }
                    withProgress(quantityState) {
                        // Falls back to the card's own offer id when no offer is selected.
                        cartProductsHandler.setUserCard(
                            offerId = selectedColorId.value ?: productDetails.offerId,
                            productId = productDetails.productId,
                            amount = currentQuantity,
                        )
                    }

                    // The confirmation card appears only for Icon changes, and its action asks to
                    // open the cart.
                    if (snackbarIcon == SnackbarIcon.Icon) {
                        val message = ResourceResolver.resolve(R.string.cart_added_to_cart)
                        val message2 =
                            productDetails.name.desc()
                        // Joins the first volume's value and the first color's name with a space,
                        // each empty when missing; these are the lists' first entries, not the
                        // selected offer.
                        val message3 = "${productDetails.volumes.firstOrNull()?.value.orEmpty()} ${productDetails.colors.firstOrNull()?.name.orEmpty()}".desc()
                        messageService.showMessage(
                            SnackbarMessage.ShowCard(
                                title = message,
                                subtitle = message2,
                                description = message3,
                                onRefresh = {
                                    onOutput(
                                        ProductDetailsEvent.CartRequested
                                    )
                                },
                                onRollback = {},
                            )
                        )
                    }

                    // The delta below is currentQuantity minus previousQuantity, e.g. 2 - 1 = 1.

                    val productItem = toProductRecord(
                        productDetails.vendorCode,
                        name = productDetails.name,
                        price = productDetails.price
                    )

                    // A one-item list for the tech tracker; for example, going from 1 to 2 units
                    // gives quantity 2.0.
                    val addToCartList = AddToCartList()
                    addToCartList.add(
                        AddToCartItem(
                            sku = productItem,
                            deltaQuantity = currentQuantity.toFloat() - previousQuantity,
                            quantity = currentQuantity.toFloat(),
                            category = listOf(productDetails.category.toCategoryNode()),
                            customParams = toQueryParams(
                                productDetails.vendorCode,
                                productDetails.brand.name,
                                productDetails.category
                            )
                        )
                    )
                    techTracker.sendEvent(addToCartList)

                    val productId = productDetails.productId
                    // A resulting amount of 0 or less is reported as a removal; otherwise add
                    // events go to three trackers.
                    if (currentQuantity > 0) {
                        // The quantity here is read from cartQuantity at this point, after the
                        // cart call, not taken from currentQuantity.
                        RenviLor.addToCart(
                            productId = productId.value,
                            productPrice = productDetails.price,
                            productCategory = productDetails.category.name,
                            quantity = cartQuantity.value,
                        ).forEach { analyticsService.handleEvent(it) }

                        insiderService.handle(
                            event = AnalyticsEvents.productAddToCart(
                                name = productDetails.name,
                                brandName = productDetails.brand.name,
                                vendorCode = productDetails.vendorCode.orEmpty(),
                            )
                        )

                        evroTorTrackingService.trackAddToCart(
                            productId = productId.value
                        )
                    } else {
                        analyticsService.handleEvent(
                            RenviLor.removeFromCart(
                                productId = productId.value,
                                productCategory = productDetails.category.name,
                            )
                        )
                    }
                    // Only true sends the basket event; false and null skip it.
                    if (increase == true) {
                        cartProductsHandler.sendBasketEvent(
                            productId = productId.value,
                            placement = fragranceId,
                            listName = variantId,
                            position = bundleId
                        )
                    }
                }
            } else {
                // Shown instead of any cart call when the new total would pass 3.
                messageService.showMessage(
                    SnackbarMessage.ShowMessage(
                        text = ResourceResolver.resolve(R.string.cart_limitted)
                    )
                )
            }
        }
    }

    /**
     * Always holds a number, because cartQuantity falls back to 0.
     */
    override fun cartCountFlow(): StateFlow<Int?> {
        return cartQuantity
    }

    override fun selectedVolumeFlow(): StateFlow<ProductVolume?> {
        return selectedVolume
    }

    /**
     * The mapped banner state from the details and cart states.
     */
    override fun bannerFlow(): StateFlow<CartButtonState?> {
        return events
    }

    override fun colorFlow(): StateFlow<ProductColor?> {
        return selectedColor
    }

    /**
     * Returns the secondary busy flag, the one handed to withProgress for Icon changes.
     */
    override fun loadingFlow(): StateFlow<Boolean?> {
        return isBusySecondary
    }

    override fun effects(): DialogControl<Unit, Unit> {
        return dialogControl
    }

    override fun productDetailsFlow():
            StateFlow<LoadableState<TelviDex>> {
        return productDetailsState

    }

    /**
     * Returns the progress flag, set by changeProductAmount and cleared only by refresh().
     */
    override fun stateFlow(): StateFlow<Boolean?> {
        return isProgressVisible
    }


    /**
     * Returns the expanded flag, which starts true and is toggled by retry().
     */
    override fun quantityFlow(): StateFlow<Boolean?> {
        return isExpanded
    }

    /**
     * Returns the primary busy flag, the one handed to withProgress for Counter and Button
     * changes.
     */
    override fun errorFlow(): StateFlow<Boolean?> {
        return isBusyPrimary
    }
}
