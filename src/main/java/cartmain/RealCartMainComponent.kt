package cartmain

import veltanix.TrackingCallback
import analytics3.AnalyticsEvent
import analytics3.Param
import banner2.BannerQuery
import banners.CartDestination
import form.CityInputControl
import app.banner.BannerSource
import bonuses.RefreshTarget
import bonuses.WriteOffMode
import cart.Cart
import cart.main.CartDataToState
import cart.CartJobLauncher
import cartanalytics.CartAnalyticsEvents
import catalog2.ShopService
import cart.main.ShopActions.ShopEvent
import com.arkivanov.decompose.ComponentContext
import common.ComponentMapper
import domain.AuthStatusProvider
import catalog2.FavoriteJobLauncher
import catalog2.OfferId
import catalog2.DataStream
import catalog2.ProductId
import core.ProfileProvider
import catalog2.ShortProduct
import dialogutils.showDismissibleDialog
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
import messagedata.MessageData
import messages.MessageService
import app.events2.EventHandler as GalvenorService
import app.onboarding.OnboardingRepository
import app.orders2.OrderPlacementRepository
import pagedreplica.mapPaged
import presentation.ComponentCollector
import app.product.mapping.ProductMapper
import profile.ProfileRepository
import replica.combineReplicas
import replica.withKey
import replica.withKeyFlow
import app.dialog.DialogButton
import app.dialog.StandardDialogData
import standarddialog.selectDialogData
import app.ui.utils.ScrollCommand
import app.ui.utils.combineLatest
import statekit.combineLatestOf
import app.ui.utils.componentScope
import statekit.observe
import statekit.observePaged
import app.ui.utils.scrollCommandChannel
import statekit.withProgress
import system.ResourceResolver
import analytics2.AddToCartItem
import analytics2.AddToCartList
import tracker.TechTracker
import techtracking.trackEvent

class RealCartMainComponent(
    componentContext: ComponentContext,
    private val onOutput: (ShopEvent) -> Unit,
    private val errorHandler: ErrorHandler,
    private val cartRepository: ShopService,
    profileProvider: ProfileProvider,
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

    private val productSelectionInProgress = MutableStateFlow(false)
    /**
     * The cart state is rebuilt when the cart, profile, selections or selection state change, so
     * any of them can trigger a new emission.
     */
    private val cartReplica = combineReplicas(
        cartRepository.observeBasket(),
        profileProvider.getProfile(),
        selectionsRepository.stateFlow,
        selectionsRepository.updatesFlow,
        CartDataCombiner
    )
    private val selectionsReplica = profileRepository.getSubscriptions()

    // Observed in the scope of the given context, not of this component.
    private val selectionsState = selectionsReplica.observe(componentContext, errorHandler)
    private val bannersReplica = bannersRepository.getBannerReplica().withKey(
        BannerQuery(
            CartDestination.Cart,
            CityInputControl.RunningLine
        )
    )
    /**
     * Unlike selectionsState, this is observed in this component's own scope.
     */
    private val cartState = cartReplica.observe(this, errorHandler)
    private val productsInProgress = MutableStateFlow(emptySet<ProductId>())
    private val isAuthorized = authStatusProvider.isAuthorized
    private val selectedSortId = MutableStateFlow("")
    /**
     * This holds a snapshot of the selections taken at construction. It changes only when
     * selectSort runs, not when selectionsState updates.
     */
    private val filteredSelections = MutableStateFlow(selectionsState.value.data)
    private val promotionState = MutableStateFlow(false)
    private val activePromoCode = MutableStateFlow("")
    private val promoCodeInProgress = MutableStateFlow(false)
    private val bannersState = bannersReplica.observe(this, errorHandler)
    private val writeOffMode = MutableStateFlow(WriteOffMode.WriteOffAndAccrue)
    private val bonusesExpanded = MutableStateFlow(false)
    private val cartMainState = combineLatest(cartState, CartStateCombiner)
    private val clearCartDialogControl = selectDialogData("clearCartDialogControl")
    private val bonusesDialogControl = showDismissibleDialog("bonusesDialogControl")
    private val giftsDialogControl = showDismissibleDialog("giftsDialogControl")
    private val loyaltyDialogControl = showDismissibleDialog("loyaltyDialogControl")
    private val createOrderDialogControl = showDismissibleDialog("createOrderDialogControl")
    private val selectionProductsDialogControl = showDismissibleDialog("selectionProductsDialogControl")
    private val promocodeDialogControl = showDismissibleDialog("promocodeDialogControl")
    private val promoCodeInputControl = BasketStore(
        componentScope,
        keyboardOptions = KeyboardOptions(),
        textTransformation = PromoCodeTextMapper(0)
    )
    private val allProductsSelected = combineLatest(cartState, AllSelectedProductsRemovable)
    private val isOrderAvailable = combineLatest(cartState, IsEligibleForCheckout)
    private val isFilterVisible = MutableStateFlow(false)
    private val productDetailsOffer = combineLatestOf(
        cartProductsHandler.loadingState,
        productDetailsHandler.stream,
        ProductsOrEmpty
    )
    private val selectionsPagedReplica =
        selectionsRepository.pagingData.mapPaged(FirstNonNullWrapper)
    private val selectionsPagedState = selectionsPagedReplica.observePaged(this, errorHandler)
    private val favoriteProductIds = combineLatest(
        cartProductsHandler.getFavorites().observe(this, errorHandler),
        HasSelectedProducts
    )
    private val scrollCommands = scrollCommandChannel()
    private val checkoutMessage = combineLatest(cartState, ComponentMapper(3, this))
    private val selectionProducts = MutableStateFlow(emptyList<ShortProduct>())
    private val productSelectionsState = selectionsRepository.basketsWithProducts
        .withKeyFlow(selectionProducts)
        .observe(this, errorHandler)

    /**
     * These selectors are local because they are used only to feed tracking.
     */
    init {
        val cartTotal = combineLatest(cartState, CartTotalSelector)
        val cartProducts = combineLatest(cartState, CartProductsSelector)
        val cartPromo = combineLatest(cartState, CartPromoSelector)
        val lifecycle = componentContext.lifecycle
        lifecycle.subscribe(CartLifecycleCallbacks(lifecycle, insiderService, galvenorService))
        val authState = authStatusProvider.isAuthorized
        // combine waits for all four flows to emit once, then tracks again whenever any one of
        // them changes.
        combine(cartProducts, cartTotal, authState, cartPromo) { products, total, isLoggedIn, promo ->
            trackCartState(products, total, isLoggedIn, promo)
        }.launchIn(componentScope)
        combineLatest(cartState, ComponentCollector(1, this)).launchIn(componentScope)
    }

    override fun getHeaderState() = filteredSelections

    override fun onBackPressed() {
        promocodeDialogControl.show(Unit)
    }

    override fun selectCategory(productId: ProductId) {
        changeProductAmount(productId, ChangeProductAmountAction.DECREASE)
    }

    override fun removeItem(productId: ProductId) {
        val products = cartState.value.data?.cart?.products ?: return
        val product = products.firstOrNull { it.id == productId }
        if (product != null) {
            // A single-item list is stored so the selection dialog and the favourite handler both
            // work on this product.
            selectionProducts.value = listOf(CartDataToState.toPricedItem(product))
            selectionProductsDialogControl.show(Unit)
        }
    }

    /**
     * The branch depends on allProductsSelected: when it is true every product is checked,
     * otherwise every product is unchecked.
     */
    override fun refreshPage() {
        val products = cartState.value.data?.cart?.products ?: return
        if (allProductsSelected.value) {
            componentScope.safeLaunch(errorHandler) {
                selectAllProducts(products)
            }
        } else {
            componentScope.safeLaunch(errorHandler) {
                unselectAllProducts(products)
            }
        }
    }

    override fun openCart() {
        onOutput(ShopEvent.OpenCart)
    }

    /**
     * The product is looked up by the first entry of selectionProducts, not by productId. The list
     * is expected to be non-empty, as removeItem fills it with one item before showing the dialog.
     */
    override fun onFavoriteSelectionProductIconCLick(productId: ProductId, isFavorite: Boolean) {
        val products = cartState.value.data?.cart?.products ?: return
        val product = products.firstOrNull {
            it.id == selectionProducts.value.first().id
        } ?: return
        val shortProduct = CartDataToState.toPricedItem(product)
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            selectionsRepository.saveBaskets(listOf(shortProduct), productId, isFavorite)
        }
    }

    override fun getBannerEvents() = clearCartDialogControl

    /**
     * A null or empty argument falls back to the text typed into the input control.
     */
    override fun onPromoCodeConfirmClick(promoCode: String?) {
        val code = if (promoCode == null || promoCode.isEmpty()) {
            promoCodeInputControl.text.value
        } else {
            promoCode
        }
        // Guests get a message and no request is made.
        if (authStatusProvider.isAuthorized.value) {
            componentScope.safeLaunch(errorHandler) {
                withProgress(promoCodeInProgress) {
                    cartRepository.applyPromoCode(code, false)
                    // The input text is set only after applyPromoCode returns. If it throws, the
                    // field keeps its previous text and the cart is not reloaded.
                    promoCodeInputControl.setText(code)
                    cartRepository.observeBasket().getData(false)
                }
            }
            return
        }
        messageService.showMessage(
            MessageData.ShowMessage(ResourceResolver.getString(2131951759))
        )
    }

    override fun getCartState() = activePromoCode

    /**
     * Banners and subscriptions are refreshed on every retry. The branch depends on the
     * declaration order of RefreshTarget: ordinal 0 refreshes the cart, 1 the paged selections,
     * and any other value neither.
     */
    override fun onRetryClick(type: RefreshTarget) {
        bannersReplica.refresh()
        selectionsReplica.refresh()
        when (type.ordinal) {
            0 -> cartReplica.refresh()
            1 -> selectionsPagedReplica.refresh()
        }
    }

    override fun getFilterState() = isFilterVisible

    override fun openMainScreen() {
        onOutput(ShopEvent.MainScreenRequested)
    }

    override fun getProductSelectionProgress() = productSelectionInProgress

    override fun getOrderState() = isOrderAvailable

    override fun hideFilter() {
        isFilterVisible.value = false
    }

    override fun getCreateOrderDialogControl() = createOrderDialogControl

    override fun onFavoriteViewedProductIconCLick(productId: ProductId, isFavorite: Boolean) {
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            selectionsRepository.removeBasket(productId, isFavorite)
        }
    }

    override fun getBadgeState() = loyaltyDialogControl

    override fun getDiscountState() = productsInProgress

    override fun getPromotionState() = promotionState

    /**
     * Tapping the active promo id toggles it off: the code is cleared and the active value becomes
     * empty. A different id replaces the active one.
     */
    override fun changeActivePromo(id: String) {
        if (isAuthorized.value) {
            if (id == activePromoCode.value) {
                onClearPromoCodeClick()
            }
            val newPromoCode = if (id == activePromoCode.value) "" else id
            activePromoCode.value = newPromoCode
            componentScope.safeLaunch(errorHandler) {
                // Analytics is sent only for a non-empty id. It is launched separately, so a
                // tracking failure does not stop the confirm call below.
                if (id != "") {
                    analyticsService.track(
                        AnalyticsEvent(
                            "copy_promocode_checkout",
                            mapOf("promocode" to Param.StringParam(id))
                        )
                    )
                }
            }
            onPromoCodeConfirmClick(id)
        } else {
            messageService.showMessage(
                MessageData.ShowMessage(ResourceResolver.getString(2131951759))
            )
        }
    }

    override fun selectProduct(productId: ProductId) {
        changeProductAmount(productId, ChangeProductAmountAction.INCREASE)
    }

    override fun getSnackbarEvents() = promoCodeInProgress

    override fun onUrlOpened(url: String) {
        onOutput(ShopEvent.WebDeeplinkRequested(url))
    }

    override fun getDeeplinkEvents() = promocodeDialogControl

    /**
     * Only a removal marks the product as in progress, so repeated taps on + or − are not blocked
     * here and are only serialised by cartJobLauncher per productId.
     */
    fun changeProductAmount(productId: ProductId, action: ChangeProductAmountAction) {
        if (productId in productsInProgress.value) return
        val products = cartState.value.data?.cart?.products ?: return
        val product = products.firstOrNull { it.id == productId } ?: return
        val step = when (action) {
            ChangeProductAmountAction.INCREASE -> 1
            ChangeProductAmountAction.DECREASE -> -1
        }
        val amount = product.amount
        val maxAmount = product.maxAmount
        // A null maxAmount means no upper limit. Only the upper bound is checked, e.g. amount 3
        // with maxAmount 3 and INCREASE gives 4 > 3, so the message is shown and nothing is sent.
        if (maxAmount != null && amount + step > maxAmount) {
            messageService.showMessage(
                MessageData.ShowMessage(ResourceResolver.getString(2131951760))
            )
            return
        }
        val newAmount = amount + step
        // Reaching zero, e.g. amount 1 with DECREASE, is treated as removal: the product is locked
        // in productsInProgress and the third argument passed to updateProductAmount is false.
        val removeFromCart = newAmount == 0
        cartJobLauncher.safeLaunch(productId, errorHandler) {
            if (removeFromCart) {
                productsInProgress.update { it + productId }
            }
            // The finally block releases the lock even when the update throws. The invalidate
            // after it then does not run, because the exception propagates.
            try {
                cartRepository.setAmount(
                    productId,
                    newAmount,
                    !removeFromCart,
                    PRODUCT_AMOUNT_UPDATE_DELAY
                )
                // The quantity change is measured against the amount captured before launch, e.g.
                // going from 2 to 3 reports 1.0 change and 3.0 total.
                val event = AddToCartList()
                event.add(
                    AddToCartItem(
                        ProductMapper.itemName(product.sku, product.name, product.price),
                        newAmount.toFloat() - product.amount,
                        newAmount.toFloat(),
                        listOf(ProductMapper.categoryName(product.category)),
                        ProductMapper.itemId(product.sku, product.brandName, product.category)
                    )
                )
                techTracker.trackEvent(event)
                if (removeFromCart) {
                    analyticsService.track(
                        CartAnalyticsEvents.removeFromCart(
                            product.price,
                            product.vendorCode,
                            product.brandName,
                            product.id,
                            product.name
                        )
                    )
                }
            } finally {
                if (removeFromCart) {
                    productsInProgress.update { it - productId }
                }
            }
            selectionsReplica.invalidate()
        }
    }

    override fun onFavoriteCardProductIconCLick(productId: ProductId, isFavorite: Boolean) {
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            cartRepository.toggleFavorite(productId, isFavorite)
        }
    }

    override fun getProducts() = favoriteProductIds

    override fun getAuthState() = productSelectionsState

    override fun getSelections() = selectionsState

    override fun getBonusesExpanded() = bonusesExpanded

    override fun getOrderEvents() = checkoutMessage

    override fun onClearPromoCodeClick() {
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
            productSelectionInProgress.value = true
            val updated = products.map {
                if (it.id == productId) it.copy(isChecked = isChecked) else it
            }
            cartRepository.setSelectedProducts(ArrayList(updated))
        }
    }

    override fun getReviewsResult() = productDetailsOffer

    override fun setAnimationAsShown() {
        // Launched in appCoroutineScope rather than componentScope, so the write is not tied to
        // this component's scope.
        appCoroutineScope.safeLaunch(errorHandler) {
            onboardingRepository.setAnimationShown()
        }
    }

    override fun getPaymentSource() = selectionsPagedState

    override fun getUserState() = allProductsSelected

    override fun isLoggedIn(): Boolean = onboardingRepository.isAnimationShown()

    override fun getLoadingFlag() = cartMainState

    override fun getAuthStatus() = isAuthorized

    override fun onDeleteProductClick(productId: ProductId) {
        // Unlike changeProductAmount, a delete always locks the product, so a second delete tap or
        // an amount change for it is ignored until this job ends.
        if (productId in productsInProgress.value) return
        cartJobLauncher.safeLaunch(productId, errorHandler) {
            productsInProgress.update { it + productId }
            try {
                // The product is read before the update so the analytics event still has its
                // amount and price. If it is not in the cart, the update is sent but nothing is
                // tracked.
                val product = cartState.value.data?.cart?.products?.firstOrNull { it.id == productId }
                // Duration.ZERO sends the removal without the PRODUCT_AMOUNT_UPDATE_DELAY used for
                // stepwise changes.
                cartRepository.setAmount(productId, 0, false, Duration.ZERO)
                if (product != null) {
                    val event = AddToCartList()
                    event.add(
                        AddToCartItem(
                            ProductMapper.itemName(product.sku, product.name, product.price),
                            0f - product.amount,
                            0f,
                            listOf(ProductMapper.categoryName(product.category)),
                            ProductMapper.itemId(product.sku, product.brandName, product.category)
                        )
                    )
                    techTracker.trackEvent(event)
                    analyticsService.track(
                        CartAnalyticsEvents.removeFromCart(
                            product.price,
                            product.vendorCode,
                            product.brandName,
                            product.id,
                            product.name
                        )
                    )
                }
            } finally {
                productsInProgress.update { it - productId }
            }
        }
    }

    /**
     * "public" keeps only public selections, "personal" keeps only non-public ones, and any other
     * id keeps all. With no data loaded the result is an empty list.
     */
    override fun selectSort(idSort: String) {
        selectedSortId.value = idSort
        val selections = selectionsState.value.data?.filterNot {
            if (idSort == "public") !it.isPublic else idSort == "personal" && it.isPublic
        }
        filteredSelections.value = selections ?: emptyList()
    }

    override fun onFavoritePopularProductIconCLick(productId: ProductId, isFavorite: Boolean) {
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            selectionsRepository.syncBasket(productId, isFavorite)
        }
    }

    override fun getScrollCommands() = scrollCommands

    override fun setRefreshing(isRefreshing: Boolean) {
        clearCartDialogControl.show(
            StandardDialogData(
                ResourceResolver.getString(if (isRefreshing) 2131951723 else 2131951721),
                confirmButton = DialogButton(ResourceResolver.getString(2131951720)) {
                    // Pending per-product cart jobs are cancelled before clearing, so no queued
                    // amount change runs after the cart is emptied. The values are copied to a
                    // list first because the map is cleared right after.
                    val jobs = cartJobLauncher.jobs
                    for (job in jobs.values.toList()) {
                        job.cancel(null)
                    }
                    jobs.clear()
                    // The in-progress ids are reset by hand because the cancelled jobs may not get
                    // to remove their own ids.
                    cartJobLauncher.inProgressIds.value = emptySet()
                    componentScope.safeLaunch(errorHandler) {
                        clearCartProducts(isRefreshing)
                    }
                },
                dismissButton = DialogButton(ResourceResolver.getString(2131951722)) {
                    clearCartDialogControl.dismiss()
                }
            )
        )
    }

    override fun addToCart(
        productId: OfferId,
        shopId: ProductId?,
        shopName: String?,
        sku: String?,
        categoryName: String?,
    ) {
        // Navigation is always requested first. The dialog is dismissed only when the matching
        // selection has shades or volumes.
        onOutput(ShopEvent.ProductDetailsRequested(productId, shopId, shopName, sku, categoryName))
        // If the filter data is not loaded or has no matching offer, the dialog stays open.
        val selections = productSelectionsState.value.data ?: return
        val selection = selections.firstOrNull { it.offerId == productId } ?: return
        val options = selection.options
        if (options.shades.isEmpty() && options.volumes.isEmpty()) return
        selectionProductsDialogControl.dismiss()
    }

    override fun clearCart() {
        isFilterVisible.value = true
    }

    override fun dismissSheet() {
        scrollCommands.tryEmit(ScrollCommand.ScrollToTop(true))
    }

    override fun getCouponState() = bannersState

    override fun selectVariant(
        productId: Long,
        shopName: ProductId?,
        shopLogoUrl: String?,
        productImageUrl: String?,
        productName: String?,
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

    /**
     * When checkout is not available, only the dialog is shown and no auth check or request
     * happens.
     */
    override fun onOrderClick() {
        if (!isOrderAvailable.value) {
            createOrderDialogControl.show(Unit)
            return
        }
        if (authStatusProvider.isAuthorized.value) {
            componentScope.safeLaunch(errorHandler, null) {
                // Both loads pass true so the checks below use fresh cart data rather than the
                // cached value.
                val cartData = cartReplica.getData(true)
                cartRepository.observeBasket().getData(true)
                val hasSelected = cartData.cart.products.any { it.isSelected }
                val cart = cartData.cart
                val isCheckoutBlocked = cart.summary.isCheckoutBlocked
                val isEmpty = cart.products.isEmpty()
                // The lifecycle is cleared before the early return, so it is cleared even when
                // checkout does not proceed.
                cartProductsHandler.getBasketCache().clear()
                // Checkout needs a non-empty cart, no checkout block in the summary and at least
                // one product with isSelected set.
                if (isEmpty || isCheckoutBlocked || !hasSelected) return@safeLaunch
                orderPlacementRepository.clearSelections()
                onOutput(ShopEvent.OrderPlacementRequested)
            }
            return
        }
        loyaltyDialogControl.dismiss()
        onOutput(ShopEvent.AuthRequested)
    }

    override fun getCheckoutResult() = selectionProductsDialogControl

    override fun getAddressState() = bonusesDialogControl

    override fun getRecommendationsState() = cartState

    override fun getFlowResult() = giftsDialogControl

    override fun onAboutBonusesProgramClick() {
        componentScope.safeLaunch(errorHandler) {
            externalAppService.openUrl("https://shop.example/uploads/loyalty-program.pdf")
        }
    }

    override fun getPriceState() = selectedSortId

    /**
     * Only unchecked products are copied. Already checked ones keep their instance, and the whole
     * list is still written back.
     */
    private suspend fun selectAllProducts(products: List<Cart.Product>) {
        val updated = products.map {
            if (!it.isChecked) it.copy(isChecked = true) else it
        }
        cartRepository.setSelectedProducts(ArrayList(updated))
    }

    private suspend fun unselectAllProducts(products: List<Cart.Product>) {
        val updated = products.map {
            if (it.isChecked) it.copy(isChecked = false) else it
        }
        cartRepository.setSelectedProducts(ArrayList(updated))
    }
}
