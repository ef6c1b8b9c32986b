package cart.main

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp

import bottombar.BottomNavigationBar

import cart.components.AuthBannerComponentContent
import cart.components.CartBottomSheets
import cart.components.CartDialogs
import cart.components.CartPromocodes
import cart.components.CartRecommendationsTopSection
import cart.components.Checkout
import cart.components.CheckoutBottomSheet
import cart.components.FullScreenProgressIndicator
import cart.components.SnackbarComponentContent
import cart.Cart
import cart.navigation.CartDestination

import catalog2.BonusAmount
import common.domain.ProductListSource

import ui.common.ScrollEventsEffect
import ui.theme.LocalCustomColors
import app.toolbar.Toolbar
import ui.toolbar.ToolbarType
import ui.widgets.AppScaffoldPopularCards
import ui.widgets.ProgressOverlay

/**
 * Observes every state flow the cart screen needs and lays out the scaffold, the bottom bar,
 * dialogs, banners, sheets and promocodes. Each collectAsState recomposes this function when its
 * flow emits.
 */
@Composable
internal fun Content(
    component: ShopActions,
) {
    val checkout = component.cartState().collectAsState()

    val query = component.selectedItemId().collectAsState()

    val authState = component.popularProducts().collectAsState()

    val popularProductsState =
        component.selectedProducts().collectAsState()

    val isLoading = component.isLoading().collectAsState()

    val isAuthorized = component.isAuthorized().collectAsState()

    val promocodeSectionVisible = component.promocodes().collectAsState()
    val header = component.sortedPromocodes().collectAsState()
    val promocode = component.isCheckoutVisible().collectAsState()
    val scaffoldState = component.isPromocodesExpanded().collectAsState()
    val checkoutError = component.promocodeSort().collectAsState()
    val recentSearch = component.promocodeText().collectAsState()

    // Back and retry both call onProductClick with CartWithRecommendations, so a failed load is
    // retried by navigating to the same destination.
    AppScaffoldPopularCards(
        loadableState = checkout.value,
        onBackClick = { component.onProductClick(CartDestination.CartWithRecommendations) },
        onRetryClick = { component.onProductClick(CartDestination.CartWithRecommendations) },
        loadedContent = { cartWithRecommendations, _ ->

            if (cartWithRecommendations.cart.items.isEmpty()) {
                CartRecommendationsTopSection(
                    recommendedProducts = cartWithRecommendations.recommendations,
                    popularProducts = popularProductsState.value,
                    actions = component,
                )
            } else {
                CartSummarySection(
                    actions = component,
                    cart = cartWithRecommendations.cart,
                    query = recentSearch.value,
                    handler = QueryChangeHandler(component)
                )
            }
        },
    )

    BottomNavigationBar(
        bottomNavigationComponent = component.bottomNavigation(),
    )

    CartDialogs(
        dialogComponent = component.infoDialog(),
        onCloseCartDismiss = component::onAboutBonusesProgramClick,
    )

    SnackbarComponentContent(
        snackbar = component.snackbar(),
    )

    // bonusAmount stays null until the cart is loaded and its summary carries a bonus.
    AuthBannerComponentContent(
        banner = component.banner(),
        bonusAmount = checkout.value.data?.cart?.summary?.bonus?.let { BonusAmount(it.amount) },
        navigateToProfile = component::onAboutBonusesProgramClick,
    )

    val popular by popularProductsState
    // The product list falls back to an empty list while popularProducts has no data.
    CartBottomSheets(
        dialogControl = component.dialogControl(),
        products = authState.value.data ?: emptyList(),
        selectedItemId = query.value,
        selectedProducts = popular,
        onProductClick = component::onProductCardClick,
        onCartClick = component::onCartIconClick,
        onFavoriteClick = component::onFavoriteSelectionProductIconCLick,
        titleRes = 2131951773,
        source = ProductListSource("popular_auto_products"),
    )

    // The checkout sheet needs loaded cart data, cart.isCheckoutAvailable and a true
    // isCheckoutVisible; any one missing hides it.
    checkout.value.data?.cart?.let { cart ->
        if (cart.isCheckoutAvailable && promocode.value) {
            val summary = cart.summary
            CheckoutBottomSheet(
                checkoutSum = summary.total,
                loyaltyPoints = summary.loyaltyPoints,
                onToLoginClick = component::onOrderClick,
                availablePromocodes = checkout.value.data?.cart?.availablePromocodes ?: listOf(),
                isAuthorized = isAuthorized.value,
                isBottomSheetExpanded = isLoading.value,
                focusManager = LocalFocusManager.current,
                onBottomSheetHidden = component::onBottomSheetClosed,
            )
        }
    }

    // While promocodeSort is empty, the list comes from the promocodes data and may be null if not
    // loaded. Otherwise the sortedPromocodes list is used.
    CartPromocodes(
        modifier = Modifier.padding(top = 0.dp),
        component = component.promocodesComponent(),
        promocodes = if (checkoutError.value.isEmpty()) {
            promocodeSectionVisible.value.data
        } else {
            header.value
        },
        focusManager = LocalFocusManager.current,
        promocodeValue = recentSearch.value,
        onPromocodeChange = PromocodeChangeHandler(component),
        isExpanded = scaffoldState.value,
        sortQuery = checkoutError.value,
        onSortClick = component::onPromocodeSort,
    )

    FullScreenProgressIndicator(
        component = component.progressComponent(),
    )
}

/**
 * Keeps scroll events wired to the list and reports whether the total or selection block is
 * visible.
 */
@Composable
private fun LaunchedEffectHandler(
    actions: ShopActions,
    scroll: LazyListState,
    onChange: (Boolean) -> Unit,
) {
    ScrollEventsEffect(
        events = actions.scrollEvents(),
        listState = scroll,
    )

    // derivedStateOf recomputes on every layout change but only notifies readers when the Boolean
    // flips, so scrolling does not recompose on each frame. The keys must match the item keys the
    // list content uses.
    val state by remember {
        derivedStateOf {
            // TODO Мб стоит использовать индекс, а не ключ
            scroll.layoutInfo.visibleItemsInfo.any { it.key == "TOTAL_AMOUNT_KEY" || it.key == "SELECTION_PRODUCTS_KEY" }
        }
    }
    // Keyed on the Boolean, so onChange runs once on entry and again only when visibility changes.
    LaunchedEffect(state) {
        onChange(state)
    }
}

@Composable
internal fun CartSummarySection(
    actions: ShopActions,
    cart: Cart,
    query: String,
    handler: QueryChangeHandler
) {
    val scope = rememberCoroutineScope()
    val cartScrollController = rememberLazyListState()
    val scroll = LocalFocusManager.current
    val isOptionsUpdating = actions.isOptionsUpdating().collectAsState()
    val isUpdatingCart = actions.isUpdatingCart().collectAsState()
    val isUpdatingConfig = actions.isUpdatingConfig().collectAsState()
    val params = actions.isCartRefreshing().collectAsState()
    val params2 = actions.cartParams().collectAsState()
    // Starts false and is then driven by LaunchedEffectHandler. Checkout reads it as
    // isTotalVisible.
    val isPromocodeCorrect = remember { mutableStateOf(false) }
    val paramsSelectionDuringError = actions.paramsSelectionDuringError().collectAsState()
    val paramsPlacementOrderError = actions.isAuthorized().collectAsState()

    val cartState = actions.isLoading().collectAsState()
    val orderOptions = actions.orderOptions().collectAsState()
    val recommendations = actions.recommendations().collectAsState()
    val promocodes = actions.promocodes().collectAsState()
    // Read once when first composed; later changes to isCollapsedByDefault do not reset it.
    val isExpanded = remember { mutableStateOf(!actions.isCollapsedByDefault()) }

    LaunchedEffectHandler(
        actions = actions,
        scroll = cartScrollController,
        onChange = { isPromocodeCorrect.value = it },
    )

    Column {
        Toolbar(
            toolbarType = ToolbarType.Transparent,
            iconAfter = toolbarContent
        )

        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .pointerInput(Unit) {
                    // A tap on the list clears focus from any focused field, such as the promocode
                    // input.
                    detectTapGestures(onTap = { scroll.clearFocus() })
                },
            state = cartScrollController,
            contentPadding = PaddingValues(bottom = 8.dp),
            content = CartItemsContent(
                cart = cart,
                actions = actions,
                recommendations = recommendations,
                paramsSelectionDuringError = paramsSelectionDuringError,
                isOptionsUpdating = isOptionsUpdating,
                isExpanded = isExpanded,
                paramsPlacementOrderError = paramsPlacementOrderError,
                orderOptions = orderOptions,
                cartParams = params2,
                isUpdatingConfig = isUpdatingConfig,
                query = query,
                focusManager = scroll,
                handler = handler,
                promocodes = promocodes,
            ),
        )

        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val summary = cart.summary
        Checkout(
            modifier = Modifier
                .background(colors.palette.background)
                .padding(16.dp)
                .fillMaxWidth(),
            checkoutSum = summary.total,
            loyaltyPoints = summary.loyaltyPoints,
            isLoading = cartState.value,
            isTotalVisible = isPromocodeCorrect.value,
            isAuthorized = paramsPlacementOrderError.value,
            onToLoginClick = actions::onOrderClick,
            onScrollClick = CheckoutScrollHandler(scope, actions, paramsPlacementOrderError, cartScrollController),
        )
    }

    // Placed after the Column so the overlay is drawn above it while the cart is updating or
    // refreshing.
    if (isUpdatingCart.value || params.value) {
        ProgressOverlay(isFullScreen = true)
    }
}
