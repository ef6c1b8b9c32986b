/*
 * Drives the cart screen. It merges the basket, profile and basket-store streams into one cart
 * state, derives flags such as select-all and order eligibility from it, and serves them to the UI
 * through the ShopActions getters. User actions read the latest cart snapshot, then launch
 * repository calls either in componentScope or, for per-product amount changes, in cartJobLauncher
 * keyed by product id. productsInProgress is shared by changeProductAmount and
 * onDeleteProductClick, so both skip a product whose removal is still running. Navigation leaves
 * through onOutput as ShopEvent values, and dialogs are driven through the dialog controls that
 * the getters expose.
 */
package cartmain

import veltanix.TrackingCallback
import analytics3.AnalyticsEvent
import analytics3.Param
import banner2.BannerQuery
import banner2.BannerPage
import banner2.BannerType
import app.banner.BannerSource
import bonuses.RefreshTarget
import bonuses.BonusesOperationType
import cart.Cart
import cart.main.AllSelectedProductsRemovable
import cart.main.CartLifecycleCallbacks
import cart.main.CartStateCombiner
import cart.main.DiscountPositivePredicate
import cart.main.CartTimeouts
import cart.main.FirstNonNullWrapper
import cart.main.GetCheckoutMessage
import cart.main.HasSelectedProducts
import cart.main.IsEligibleForCheckout
import cart.main.ProductsOrEmpty
import cart.main.ShopActions
import cart.main.TextTransform
import cart.CartJobLauncher
import order_placement.analytics.AnalyticsEvents
import catalog2.ShopService
import cart.main.ShopActions.ShopEvent
import com.arkivanov.decompose.ComponentContext
import domain.AuthStatusProvider
import catalog2.FavoriteJobLauncher
import catalog2.OfferId
import catalog2.DataStream
import catalog2.ProductId
import catalog2.ShortProduct
import catalog2.Money
import app.ui.dialogControl
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.external.ExternalAppService
import app.selections.BasketStore
import analytics.EventHandler as InsiderService
import keyboard.KeyboardOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlin.time.Duration
import app.message.domain.SnackbarMessage
import messages.MessageService
import app.events2.EventHandler as GalvenorService
import app.onboarding.OnboardingRepository
import app.orders2.OrderPlacementRepository
import me.brabebex.replica.algebra.paged.map as mapPaged
import presentation.ComponentCollector
import app.product.mapping.toCategoryNode
import app.product.mapping.toProductRecord
import app.product.mapping.toQueryParams
import cart.toPricedItem
import profile.ProfileRepository
import me.brabebex.replica.algebra.normal.combine as combineReplicas
import me.brabebex.replica.algebra.normal.withKey
import app.dialog.DialogButton
import app.dialog.StandardDialogData
import app.ui.utils.ScrollCommand
import app.ui.utils.combineLatest
import app.ui.utils.mapLatest
import catalog2.PositionData
import catalog2.SearchQueryData
import catalog2.SourceData
import app.ui.utils.componentScope
import app.ui.utils.stateOf
import app.ui.utils.observe
import app.ui.utils.scrollCommandChannel
import app.ui.utils.withProgress
import app.resources.ResourceResolver
import ru.mobileup.kmm_form_validation.control.InputControl
import analytics2.AddToCartItem
import analytics2.AddToCartList
import tracker.TechTracker
import techtracking.trackEvent

/**
 * Takes two ShopService parameters. Cart writes go through cartRepository, while
 * cartProductsHandler only supplies loadingState and the basket cache that onOrderClick clears.
 */
internal class RealCartMainComponent(
    componentContext: ComponentContext,
    private val onOutput: (ShopEvent) -> Unit,
    private val errorHandler: ErrorHandler,
    private val cartRepository: ShopService,
    profileRepository: ProfileRepository,
    private val selectionsRepository: BasketStore,
    private val orderPlacementRepository: OrderPlacementRepository,
    private val favoriteJobLauncher: FavoriteJobLauncher,
    private val authStatusProvider: AuthStatusProvider,
    private val messageService: MessageService,
    private val cartJobLauncher: CartJobLauncher,
    private val appCoroutineScope: CoroutineScope,
    private val externalAppService: ExternalAppService,
    private val analyticsService: TrackingCallback,
    bannersRepository: BannerSource,
    private val cartProductsHandler: ShopService,
    productDetailsHandler: DataStream,
    insiderService: InsiderService,
    galvenorService: GalvenorService,
    private val techTracker: TechTracker,
    private val onboardingRepository: OnboardingRepository,
) : ComponentContext by componentContext,
    ShopActions {

    /**
     * Raised while onProductCheckBoxClick sends a selection and exposed by
     * getProductSelectionProgress; the select-all path in refreshPage does not use it.
     */
    private val productSelectionInProgress = MutableStateFlow(false)
    /**
     * CartStateCombiner builds the single cart state from the basket, the profile and both
     * basket-store flows; onRetryClick refreshes it for ordinal 0, and onOrderClick fetches it
     * again before checkout.
     */
    private val cartReplica = combineReplicas(
        cartRepository.observeBasket(),
        profileRepository.flow,
        selectionsRepository.updatesFlow,
        selectionsRepository.stateFlow,
        CartStateCombiner
    )
    /**
     * Refreshed on every retry, and invalidated after each amount change in changeProductAmount
     * that completes without throwing.
     */
    private val selectionsReplica = profileRepository.ordersFlow

    // Observed in the scope of the given context, not of this component.
    private val selectionsState = selectionsReplica.stateOf(componentContext, errorHandler)
    /**
     * Banner replica fixed to the cart page's running-line query; getCouponState exposes it as
     * bannersState.
     */
    private val bannersReplica = bannersRepository.getBannerReplica().withKey(
        BannerQuery(
            BannerPage.Cart,
            BannerType.RunningLine
        )
    )
    /**
     * Observed with this component as owner; almost every action reads
     * cartState.value.data?.cart?.products and returns early while that is null.
     */
    private val cartState = cartReplica.stateOf(this, errorHandler)
    /**
     * Holds the product ids whose removal call is running; changeProductAmount and
     * onDeleteProductClick return at once for an id in this set, and getDiscountState exposes it.
     */
    private val productsInProgress = MutableStateFlow(emptySet<ProductId>())
    private val isAuthorized = authStatusProvider.isAuthorized
    /**
     * Holds the last id passed to selectSort and is exposed by getPriceState; the filtering itself
     * happens in selectSort.
     */
    private val selectedSortId = MutableStateFlow("")
    /**
     * Seeded with the selections present at construction and replaced only by selectSort, so
     * selections loaded later reach getHeaderState only after a sort is chosen.
     */
    private val filteredSelections = MutableStateFlow(selectionsState.value.data)
    private val promotionState = MutableStateFlow(false)
    /**
     * Holds the promo id chosen in changeActivePromo; an empty string means none is active.
     */
    private val activePromoCode = MutableStateFlow("")
    private val promoCodeInProgress = MutableStateFlow(false)
    private val bannersState = bannersReplica.stateOf(this, errorHandler)
    private val writeOffMode = MutableStateFlow(BonusesOperationType.WriteOffAndAccrue)
    private val bonusesExpanded = MutableStateFlow(false)
    private val cartMainState = mapLatest(cartState, DiscountPositivePredicate())
    /**
     * The only dialog control that carries data: setRefreshing passes a StandardDialogData, and
     * the mapper returns it unchanged.
     */
    private val clearCartDialogControl =
        dialogControl("clearCartDialogControl") { data: StandardDialogData, _, _ -> data }
    private val bonusesDialogControl = dialogControl("bonusesDialogControl")
    private val giftsDialogControl = dialogControl("giftsDialogControl")
    private val loyaltyDialogControl = dialogControl("loyaltyDialogControl")
    private val createOrderDialogControl = dialogControl("createOrderDialogControl")
    private val selectionProductsDialogControl = dialogControl("selectionProductsDialogControl")
    private val promocodeDialogControl = dialogControl("promocodeDialogControl")
    private val promoCodeInputControl = InputControl(
        componentScope,
        keyboardOptions = KeyboardOptions(),
        textTransformation = TextTransform(0)
    )
    /**
     * AllSelectedProductsRemovable derives this from cartState; refreshPage reads it to choose
     * between unselecting and selecting every product.
     */
    private val allProductsSelected = mapLatest(cartState, AllSelectedProductsRemovable)
    /**
     * onOrderClick checks this first and opens createOrderDialogControl when it is false.
     */
    private val isOrderAvailable = mapLatest(cartState, IsEligibleForCheckout)
    private val isFilterVisible = MutableStateFlow(false)
    /**
     * Combines the cart handler's loading state with the product-details stream through
     * FirstNonNullWrapper; getReviewsResult exposes it.
     */
    private val productDetailsOffer = combineLatest(
        cartProductsHandler.loadingState,
        productDetailsHandler.stream,
        FirstNonNullWrapper
    )
    /**
     * Paged selections reduced to their items; onRetryClick refreshes them for ordinal 1.
     */
    private val selectionsPagedReplica =
        selectionsRepository.pagingData.mapPaged { it.items }
    private val selectionsPagedState = selectionsPagedReplica.observe(this, errorHandler)
    private val favoriteProductIds = mapLatest(cartState, HasSelectedProducts)
    /**
     * dismissSheet emits a scroll-to-top command here, and getScrollCommands exposes the channel.
     */
    private val scrollCommands = scrollCommandChannel()
    private val checkoutMessage = mapLatest(cartState, GetCheckoutMessage)
    private val selectionProducts = MutableStateFlow(emptyList<ShortProduct>())
    /**
     * Re-keyed whenever selectionProducts changes, which removeItem does before opening the
     * selection dialog; addToCart reads its data to decide whether to dismiss that dialog.
     */
    private val productSelectionsState = selectionsRepository.basketsWithProducts
        .withKey(selectionProducts)
        .stateOf(this, errorHandler)

    init {
        val cartTotal = mapLatest(cartState, CartTotalSelector)
        val cartProducts = mapLatest(cartState, CartProductsSelector)
        val cartPromo = mapLatest(cartState, CartPromoSelector)
        val lifecycle = componentContext.lifecycle
        // insiderService and galvenorService are used only by these lifecycle callbacks.
        lifecycle.subscribe(CartLifecycleCallbacks(lifecycle, insiderService, galvenorService))
        val authState = authStatusProvider.isAuthorized
        // combine waits until all four flows have emitted once, then reports the cart again
        // whenever the products, total, sign-in state or promo changes.
        combine(cartProducts, cartTotal, authState, cartPromo) { products, total, isLoggedIn, promo ->
            trackCartState(products, total, isLoggedIn, promo)
        }.launchIn(componentScope)
        mapLatest(cartState, ComponentCollector(1, this)).launchIn(componentScope)
    }

    /** Sends the loaded cart's lines, sum, promo code and the user's sign-in state to analytics. */
    private fun trackCartState(products: List<Cart.Product>?, total: Money?, isLoggedIn: Boolean, promo: String?) {
        // Nothing is sent until the cart's products and total are both known; a null promo is sent
        // as an empty string.
        if (products == null || total == null) return
        analyticsService.handleEvent(
            AnalyticsEvent(
                "cart_state",
                mapOf(
                    "product_ids" to Param.StringListParam(ArrayList(products.map { it.productId.value })),
                    "amount" to Param.StringParam(total.amount.toString()),
                    "is_logged_in" to Param.BooleanParam(isLoggedIn),
                    "promocode" to Param.StringParam(promo.orEmpty())
                )
            )
        )
    }

    /**
     * Exposes filteredSelections, the list that selectSort narrows.
     */
    override fun getHeaderState() = filteredSelections

    override fun onBackPressed() {
        // Passes Unit to the same promocodeDialogControl that getDeeplinkEvents exposes.
        promocodeDialogControl.setResult(Unit)
    }

    override fun selectCategory(productId: ProductId) {
        // Lowers the amount by one; a product at amount 1 goes through the removal path of
        // changeProductAmount.
        changeProductAmount(productId, ChangeProductAmountAction.DECREASE)
    }

    override fun removeItem(productId: ProductId) {
        // Does nothing while the cart hasn't loaded or when the id isn't in it.
        val products = cartState.value.data?.cart?.products ?: return
        val product = products.firstOrNull { it.productId == productId }
        if (product != null) {
            // Setting selectionProducts re-keys productSelectionsState to this one product before
            // the dialog result is set.
            selectionProducts.value = listOf(product.toPricedItem())
            selectionProductsDialogControl.setResult(Unit)
        }
    }

    /**
     * The select-all box: when every product is checked they are all unchecked, otherwise every
     * product is checked.
     */
    override fun refreshPage() {
        // The snapshot is read once, and the same list goes to whichever branch runs, so the
        // update starts from what was on screen.
        val products = cartState.value.data?.cart?.products ?: return
        if (allProductsSelected.value) {
            componentScope.safeLaunch(errorHandler) {
                unselectAllProducts(products)
            }
        } else {
            componentScope.safeLaunch(errorHandler) {
                selectAllProducts(products)
            }
        }
    }

    override fun openCart() {
        onOutput(ShopEvent.DiscountsAndPromotionsRequested)
    }

    override fun onFavoriteSelectionProductIconCLick(productId: ProductId, isFavorite: Boolean) {
        val products = cartState.value.data?.cart?.products ?: return
        // The match is against the first entry of selectionProducts, the product that removeItem
        // stored, and not against productId; productId is only the launch key and the second
        // argument to saveBaskets.
        val product = products.firstOrNull {
            it.productId == selectionProducts.value.first().productId
        } ?: return
        val shortProduct = product.toPricedItem()
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            selectionsRepository.saveBaskets(listOf(shortProduct), productId.value, isFavorite)
        }
    }

    override fun getBannerEvents() = clearCartDialogControl

    override fun onPromoCodeConfirmClick(promoCode: String?) {
        // A null or empty argument falls back to the input field's text:
        // onPromoCodeConfirmClick(null) applies what was typed, while a call with "A" applies "A".
        val code = if (promoCode == null || promoCode.isEmpty()) {
            promoCodeInputControl.text.value
        } else {
            promoCode
        }
        // Only signed-in users can apply codes; others get a snackbar, and nothing is launched.
        if (authStatusProvider.isAuthorized.value) {
            componentScope.safeLaunch(errorHandler) {
                withProgress(promoCodeInProgress) {
                    cartRepository.applyPromoCode(code, false)
                    // The input is set to the applied code only after applyPromoCode returns, and
                    // the basket is fetched after that; if applying throws, neither step runs.
                    promoCodeInputControl.setText(code)
                    cartRepository.observeBasket().getData(false)
                }
            }
            return
        }
        messageService.showMessage(
            SnackbarMessage.ShowMessage(ResourceResolver.resolve(2131951759))
        )
    }

    override fun getCartState() = activePromoCode

    override fun onRetryClick(type: RefreshTarget) {
        // Banners and selections are refreshed for every target; ordinal 0 also refreshes the
        // cart, ordinal 1 the paged selections, and any other ordinal adds nothing.
        bannersReplica.refresh()
        selectionsReplica.refresh()
        when (type.ordinal) {
            0 -> cartReplica.refresh()
            1 -> selectionsPagedReplica.refresh()
        }
    }

    override fun getFilterState() = isFilterVisible

    override fun openMainScreen() {
        onOutput(ShopEvent.HomeRequested)
    }

    override fun getProductSelectionProgress() = productSelectionInProgress

    override fun getOrderState() = isOrderAvailable

    override fun hideFilter() {
        isFilterVisible.value = false
    }

    override fun getCreateOrderDialogControl() = createOrderDialogControl

    override fun onFavoriteViewedProductIconCLick(productId: ProductId, isFavorite: Boolean) {
        // removeBasket gets the product id value and the favourite flag, launched in
        // favoriteJobLauncher under productId.
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            selectionsRepository.removeBasket(productId.value, isFavorite)
        }
    }

    override fun getBadgeState() = loyaltyDialogControl

    override fun getDiscountState() = productsInProgress

    override fun getPromotionState() = promotionState

    override fun changeActivePromo(id: String) {
        if (isAuthorized.value) {
            // Tapping the id that is already active counts as deselecting: with "A" active,
            // changeActivePromo("A") clears the code and leaves "", while changeActivePromo("B")
            // makes "B" active and applies it.
            val isDeselect = id == activePromoCode.value
            if (isDeselect) {
                onClearPromoCodeClick()
            }
            val newPromoCode = if (isDeselect) "" else id
            activePromoCode.value = newPromoCode
            componentScope.safeLaunch(errorHandler) {
                // The copy event is sent for any non-empty id, a deselected one included; with id
                // "" nothing is tracked.
                if (id != "") {
                    analyticsService.handleEvent(
                        AnalyticsEvent(
                            "copy_promocode_checkout",
                            mapOf("promocode" to Param.StringParam(id))
                        )
                    )
                }
            }
            // Passes the id to onPromoCodeConfirmClick; if the id is empty there, the input
            // field's text is applied instead.
            if (!isDeselect) {
                onPromoCodeConfirmClick(id)
            }
        } else {
            messageService.showMessage(
                SnackbarMessage.ShowMessage(ResourceResolver.resolve(2131951759))
            )
        }
    }

    override fun selectProduct(productId: ProductId) {
        // Raises the amount by one, subject to the maxAmount check in changeProductAmount.
        changeProductAmount(productId, ChangeProductAmountAction.INCREASE)
    }

    override fun getSnackbarEvents() = promoCodeInProgress

    override fun onUrlOpened(url: String) {
        onOutput(ShopEvent.WebDeeplinkRequested(url))
    }

    override fun getDeeplinkEvents() = promocodeDialogControl

    fun changeProductAmount(productId: ProductId, action: ChangeProductAmountAction) {
        // Only removals add ids to productsInProgress, so this skips a tap only while the same
        // product is being removed; ordinary plus-one and minus-one calls are not blocked here.
        if (productId in productsInProgress.value) return
        val products = cartState.value.data?.cart?.products ?: return
        val product = products.firstOrNull { it.productId == productId } ?: return
        val step = when (action) {
            ChangeProductAmountAction.INCREASE -> 1
            ChangeProductAmountAction.DECREASE -> -1
        }
        val amount = product.amount
        val maxAmount = product.maxAmount
        // Worked case: amount 5 with maxAmount 5 gives 6 > 5 for INCREASE, so the limit snackbar
        // shows and nothing is sent; a null maxAmount sets no limit.
        if (maxAmount != null && amount + step > maxAmount) {
            messageService.showMessage(
                SnackbarMessage.ShowMessage(ResourceResolver.resolve(2131951760))
            )
            return
        }
        val newAmount = amount + step
        // Reaching zero, e.g. DECREASE from 1, counts as removal: the id is marked in progress,
        // setAmount gets false as its third argument, and a remove-from-cart event is sent.
        val removeFromCart = newAmount == 0
        // Launched in cartJobLauncher under the product id value; setRefreshing cancels these
        // jobs.
        cartJobLauncher.safeLaunch(productId.value, errorHandler) {
            if (removeFromCart) {
                productsInProgress.update { it + productId }
            }
            try {
                cartRepository.setAmount(
                    productId,
                    newAmount,
                    !removeFromCart,
                    CartTimeouts.DELAY_MILLIS
                )
                // The tracked quantity change is newAmount minus the old amount: going from 3 to 4
                // records 1.0 added and 4.0 in total, and going from 1 to 0 records -1.0 and 0.0.
                val event = AddToCartList()
                event.add(
                    AddToCartItem(
                        toProductRecord(product.vendorCode?.value, product.name, product.price),
                        newAmount.toFloat() - product.amount,
                        newAmount.toFloat(),
                        listOf(product.category.toCategoryNode()),
                        toQueryParams(product.vendorCode?.value, product.brandName, product.category)
                    )
                )
                techTracker.trackEvent(event)
                if (removeFromCart) {
                    analyticsService.handleEvent(
                        AnalyticsEvents.removeFromCartEvent(
                            product.price,
                            product.brandCode.value,
                            product.brandName,
                            product.productId.value,
                            product.name
                        )
                    )
                }
            } finally {
                // Runs even when setAmount throws, so the product is not left blocked.
                if (removeFromCart) {
                    productsInProgress.update { it - productId }
                }
            }
            // Reached only when the try block finished without throwing, after the in-progress
            // mark has been cleared.
            selectionsReplica.invalidate()
        }
    }

    override fun onFavoriteCardProductIconCLick(productId: ProductId, isFavorite: Boolean) {
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            // Card favourites go to cartRepository; selection, viewed and popular favourites go to
            // selectionsRepository.
            cartRepository.toggleFavorite(productId, isFavorite)
        }
    }

    override fun getProducts() = favoriteProductIds

    override fun getAuthState() = productSelectionsState

    override fun getSelections() = selectionsState

    override fun getBonusesExpanded() = bonusesExpanded

    override fun getOrderEvents() = checkoutMessage

    override fun onClearPromoCodeClick() {
        // Removes the code under promoCodeInProgress, then fetches the basket again;
        // activePromoCode is left alone here, and changeActivePromo resets it.
        componentScope.safeLaunch(errorHandler) {
            withProgress(promoCodeInProgress) {
                cartRepository.removePromoCode(false)
                cartRepository.observeBasket().getData(false)
            }
        }
    }

    /**
     * The list is snapshotted before launch, so a cart update arriving meanwhile is overwritten by
     * setSelectedProducts.
     */
    override fun onProductCheckBoxClick(productId: ProductId, isChecked: Boolean) {
        val products = cartState.value.data?.cart?.products ?: return
        componentScope.safeLaunch(errorHandler) {
            // The flag is up while the selection is sent, and down again when it ends or fails.
            withProgress(productSelectionInProgress) {
                // Only the clicked product's isSelected changes; the rest of the snapshot is sent
                // as it was.
                val updated = products.map {
                    if (it.productId == productId) it.copy(isSelected = isChecked) else it
                }
                cartRepository.setSelectedProducts(ArrayList(updated))
            }
        }
    }

    override fun getReviewsResult() = productDetailsOffer

    override fun setAnimationAsShown() {
        // Runs in appCoroutineScope, not componentScope, so this write is not tied to the
        // component's own scope.
        appCoroutineScope.safeLaunch(errorHandler) {
            onboardingRepository.setAnimationAsShown()
        }
    }

    override fun getPaymentSource() = selectionsPagedState

    override fun getUserState() = allProductsSelected

    /**
     * Answers from onboardingRepository.isAnimationShown(), not from authStatusProvider.
     */
    override fun isLoggedIn(): Boolean = onboardingRepository.isAnimationShown()

    override fun getLoadingFlag() = cartMainState

    override fun getAuthStatus() = isAuthorized

    override fun onDeleteProductClick(productId: ProductId) {
        // Same in-progress guard as changeProductAmount, but here the id is marked for every
        // delete, not only when an amount reaches zero.
        if (productId in productsInProgress.value) return
        cartJobLauncher.safeLaunch(productId.value, errorHandler) {
            productsInProgress.update { it + productId }
            try {
                // The product is looked up inside the job, after the mark is set; if it is gone by
                // then, the amount is still set to 0 but no events are sent.
                val product = cartState.value.data?.cart?.products?.firstOrNull { it.productId == productId }
                // setAmount gets Duration.ZERO here, where changeProductAmount passes
                // CartTimeouts.DELAY_MILLIS.
                cartRepository.setAmount(productId, 0, false, Duration.ZERO)
                if (product != null) {
                    // A product with amount 3 is tracked as a -3.0 change and 0.0 in total.
                    val event = AddToCartList()
                    event.add(
                        AddToCartItem(
                            toProductRecord(product.vendorCode?.value, product.name, product.price),
                            0f - product.amount,
                            0f,
                            listOf(product.category.toCategoryNode()),
                            toQueryParams(product.vendorCode?.value, product.brandName, product.category)
                        )
                    )
                    techTracker.trackEvent(event)
                    analyticsService.handleEvent(
                        AnalyticsEvents.removeFromCartEvent(
                            product.price,
                            product.brandCode.value,
                            product.brandName,
                            product.productId.value,
                            product.name
                        )
                    )
                }
            } finally {
                productsInProgress.update { it - productId }
            }
        }
    }

    override fun selectSort(idSort: String) {
        selectedSortId.value = idSort
        // "public" drops the selections that are not mass, "personal" drops the mass ones, and any
        // other id keeps all; e.g. [X mass, Y not mass] sorted by "public" leaves [X].
        val selections = selectionsState.value.data?.filterNot {
            if (idSort == "public") !it.isMass else idSort == "personal" && it.isMass
        }
        // A selection list that hasn't loaded yet gives an empty list.
        filteredSelections.value = selections ?: emptyList()
    }

    override fun onFavoritePopularProductIconCLick(productId: ProductId, isFavorite: Boolean) {
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            selectionsRepository.syncBasket(productId.value, isFavorite)
        }
    }

    override fun getScrollCommands() = scrollCommands

    override fun setRefreshing(isRefreshing: Boolean) {
        // The dialog text depends on isRefreshing, and the same flag becomes selectedOnly in
        // clearCartProducts: true clears the selected products and false the whole cart.
        clearCartDialogControl.setResult(
            StandardDialogData(
                ResourceResolver.resolve(if (isRefreshing) 2131951723 else 2131951721),
                confirmButton = DialogButton(ResourceResolver.resolve(2131951720)) {
                    // Every pending cart job is cancelled and its entry removed before the clear
                    // is launched; the values are copied to a list before the loop runs.
                    val jobs = cartJobLauncher.jobs
                    for (job in jobs.values.toList()) {
                        job.cancel(null)
                    }
                    jobs.clear()
                    // activeJobs is set to empty along with the cleared map.
                    cartJobLauncher.activeJobs.value = emptySet()
                    componentScope.safeLaunch(errorHandler) {
                        clearCartProducts(isRefreshing)
                    }
                },
                dismissButton = DialogButton(ResourceResolver.resolve(2131951722)) {
                    clearCartDialogControl.dismiss()
                }
            )
        )
    }

    override fun addToCart(
        productId: OfferId,
        shopId: ProductId?,
        shopName: SearchQueryData?,
        sku: SourceData?,
        categoryName: PositionData?,
    ) {
        // ProductDetailsRequested is sent on every call; the lines after it only decide whether to
        // close the selection dialog.
        onOutput(ShopEvent.ProductDetailsRequested(productId, shopId, shopName, sku, categoryName))
        val selections = productSelectionsState.value.data ?: return
        val selection = selections.firstOrNull { it.offerId == productId } ?: return
        val options = selection.gluingInfo
        // The dialog is dismissed only for a matching selection that has colour or volume options;
        // a selection with neither, or no match at all, leaves it open.
        if (options.colorUrls.isEmpty() && options.volumes.isEmpty()) return
        selectionProductsDialogControl.dismiss()
    }

    override fun clearCart() {
        // Only shows the filter; hideFilter sets the same flag back to false.
        isFilterVisible.value = true
    }

    override fun dismissSheet() {
        scrollCommands.tryEmit(ScrollCommand.ScrollToTop(true))
    }

    override fun getCouponState() = bannersState

    override fun selectVariant(
        productId: OfferId,
        shopName: ProductId?,
        shopLogoUrl: SearchQueryData?,
        productImageUrl: SourceData?,
        productName: PositionData?,
    ) {
        onOutput(
            ShopEvent.TelviDexRequested(
                productId,
                shopName,
                shopLogoUrl,
                productImageUrl,
                productName
            )
        )
    }

    override fun getPromoCodeInputControl() = promoCodeInputControl

    override fun onOrderClick() {
        // When the cart is not eligible, createOrderDialogControl is opened and checkout does not
        // start.
        if (!isOrderAvailable.value) {
            createOrderDialogControl.setResult(Unit)
            return
        }
        if (authStatusProvider.isAuthorized.value) {
            componentScope.safeLaunch(errorHandler, onError = null) {
                // The checks use the result of cartReplica.getData(true), not cartState.value.
                val cartData = cartReplica.getData(true)
                cartRepository.observeBasket().getData(true)
                val hasSelected = cartData.cart.products.any { it.isSelected }
                val cart = cartData.cart
                val isCheckoutBlocked = cart.orderDetails.isExceed
                val isEmpty = cart.products.isEmpty()
                // The basket cache is cleared before the checks, so it is emptied even when
                // checkout stops.
                cartProductsHandler.getBasketCache().clear()
                // An empty cart, an exceeded order (orderDetails.isExceed) or no selected product
                // ends the job without sending any event.
                if (isEmpty || isCheckoutBlocked || !hasSelected) return@safeLaunch
                // Order-placement selections are cleared only when checkout goes ahead, just
                // before OrderPlacementRequested is sent.
                orderPlacementRepository.clearSelections()
                onOutput(ShopEvent.OrderPlacementRequested)
            }
            return
        }
        // For signed-out users, loyaltyDialogControl is dismissed and AuthRequested is sent.
        loyaltyDialogControl.dismiss()
        onOutput(ShopEvent.AuthRequested)
    }

    override fun getCheckoutResult() = selectionProductsDialogControl

    override fun getAddressState() = bonusesDialogControl

    override fun getRecommendationsState() = cartState

    override fun getFlowResult() = giftsDialogControl

    override fun onAboutBonusesProgramClick() {
        componentScope.safeLaunch(errorHandler) {
            // Opens a fixed document address through externalAppService.
            externalAppService.openUrl("https://shop.example/uploads/loyalty-program.pdf")
        }
    }

    override fun getPriceState() = selectedSortId

    private suspend fun selectAllProducts(products: List<Cart.Product>) {
        val updated = products.map {
            // Only unselected products are copied: [A selected, B not] is sent as [A, B], both
            // selected.
            if (!it.isSelected) it.copy(isSelected = true) else it
        }
        cartRepository.setSelectedProducts(ArrayList(updated))
    }

    /**
     * With selectedOnly, the selected products are set to amount 0 and the others keep theirs;
     * without it the whole cart is deleted.
     */
    private suspend fun clearCartProducts(selectedOnly: Boolean) {
        if (selectedOnly) {
            val products = cartState.value.data?.cart?.products ?: return
            // Example: A selected with amount 2 and B unselected with amount 3 sends {A: 0, B: 3}.
            cartRepository.addProduct(products.associate { it.productId to (if (it.isSelected) 0 else it.amount) })
        } else {
            // The whole-cart branch calls clearOrderNumber and sends no product map.
            cartRepository.clearOrderNumber()
        }
    }

    private suspend fun unselectAllProducts(products: List<Cart.Product>) {
        val updated = products.map {
            // Mirror of selectAllProducts: each selected product is copied as unselected, and the
            // whole list is sent.
            if (it.isSelected) it.copy(isSelected = false) else it
        }
        cartRepository.setSelectedProducts(ArrayList(updated))
    }
}
