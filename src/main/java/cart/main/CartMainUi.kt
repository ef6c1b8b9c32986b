/*
 * Draws the cart screen from a ShopActions component, whose flows are collected as Compose state
 * and whose methods receive every user action. Content wraps the cart in LceWidget and shows
 * either recommendations, when the cart has no products, or CartSummarySection, which holds the
 * toolbar, the product list, the optional promo code field and the total row, with the Checkout
 * bar below. LaunchedEffectHandler ties the list's scroll state to the component's scroll commands
 * and reports whether the total row is on screen, which decides whether Checkout shows the total.
 * The dialogs and sheets draw outside LceWidget, after it, and each is driven by its own dialog
 * control from the component.
 */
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

import app.banner2.LceWidget
import app.banner2.showLoading
import app.dialog.StandardDialog
import app.cart.BonusesProgramDialog
import app.theme.LocalCustomColors
import bonuses.RefreshTarget
import cart.Cart
import cart.components.CartBottomSheets
import cart.components.CartOrderLimitDialog
import cart.components.CartProductRow
import cart.components.CartPromocodeField
import cart.components.CartRecommendationsTopSection
import cart.components.CartToolbar
import cart.components.Checkout
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyItemScope

@Composable
internal fun Content(
    component: ShopActions,
) {
    // The loading, content and error state of the cart; its data is also read below for the
    // sheet's cart product ids and the bonus amount, and stays null until loaded.
    val checkout = component.getRecommendationsState().collectAsState()

    val isAuthorized = component.getAuthStatus().collectAsState()

    // The running promo code request and the select-all request cover the screen while they run.
    val isLoading = component.getSnackbarEvents().collectAsState()
    val isSelecting = component.getProductSelectionProgress().collectAsState()

    // The current promo code input text, passed down as the field's query.
    val recentSearch = component.getPromoCodeInputControl().text.collectAsState()

    // Retry reloads the cart (RefreshTarget.CART), as the cart's own retry does.
    LceWidget(
        state = checkout.value,
        onRetryClick = { component.onRetryClick(RefreshTarget.CART) },
        content = { cartWithRecommendations, _ ->

            if (cartWithRecommendations.cart.products.isEmpty()) {
                // An empty cart shows only recommendation lists, whose product and cart clicks go
                // to the same actions as the selection sheet below.
                CartRecommendationsTopSection(
                    recommendedProducts = cartWithRecommendations.viewedProducts,
                    popularProducts = cartWithRecommendations.popularProducts,
                    isAuthorized = isAuthorized.value,
                    onMainClick = component::openMainScreen,
                    onProductClick = component::addToCart,
                    onCartClick = component::selectVariant,
                    onViewedFavoriteClick = component::onFavoriteViewedProductIconCLick,
                    onPopularFavoriteClick = component::onFavoritePopularProductIconCLick,
                )
            } else {
                // QueryChangeHandler(component) is created anew on each recomposition of this
                // content.
                CartSummarySection(
                    actions = component,
                    cart = cartWithRecommendations.cart,
                    query = recentSearch.value,
                    handler = QueryChangeHandler(component)
                )
            }
        },
    )

    // The clear-cart confirmation.
    StandardDialog(
        dialogControl = component.getBannerEvents(),
    )

    // The selection sheet a cart line opens: a card opens the product page, its cart button the
    // quick sheet.
    val selectionProducts = component.getAuthState().collectAsState()
    val selectedItemId = component.getReviewsResult().collectAsState()
    // While data is not loaded, products falls back to an empty list and cartProductIds maps an
    // empty list, so the sheet never gets null.
    CartBottomSheets(
        dialogControl = component.getCheckoutResult(),
        products = selectionProducts.value.data ?: emptyList(),
        selectedItemId = selectedItemId.value,
        cartProductIds = checkout.value.data?.cart?.products.orEmpty().map { it.productId },
        onProductClick = component::addToCart,
        onCartClick = component::selectVariant,
        onFavoriteClick = component::onFavoriteSelectionProductIconCLick,
        titleRes = 2131951773,
    )

    // The bonus programme sheet, with the bonuses this cart accrues.
    BonusesProgramDialog(
        dialogControl = component.getAddressState(),
        bonusAmount = checkout.value.data?.cart?.orderDetails?.bonuses?.accrue,
        onAboutBonusesProgramClick = component::onAboutBonusesProgramClick,
    )

    // onOrderClick opens it when the order is over the limit.
    CartOrderLimitDialog(
        dialogControl = component.getCreateOrderDialogControl(),
        maxOrderLimit = component.getOrderEvents().collectAsState().value,
    )

    // The overlay shows while either flag is true; for example, a running select-all shows it even
    // when no promo code request is running.
    if (isLoading.value || isSelecting.value) {
        showLoading()
    }
}

/**
 * Scrolls the list to item 0 each time the component emits a scroll command, whatever the emitted
 * value. It also reports through onChange whether a row keyed TOTAL_AMOUNT_KEY or
 * SELECTION_PRODUCTS_KEY is visible. The collection restarts if actions or scroll changes.
 */
@Composable
private fun LaunchedEffectHandler(
    actions: ShopActions,
    scroll: LazyListState,
    onChange: (Boolean) -> Unit,
) {
    // The component asks the list to scroll (dismissSheet scrolls to the top).
    LaunchedEffect(actions, scroll) {
        actions.getScrollCommands().collect { scroll.animateScrollToItem(0) }
    }

    // derivedStateOf turns per-frame layout changes into one boolean, so readers recompose only
    // when the flag flips, not on every scroll frame.
    val state by remember {
        derivedStateOf {
            // TODO Мб стоит использовать индекс, а не ключ
            scroll.layoutInfo.visibleItemsInfo.any { it.key == "TOTAL_AMOUNT_KEY" || it.key == "SELECTION_PRODUCTS_KEY" }
        }
    }
    // Keyed on the flag, so onChange runs once at start and then once per flip.
    LaunchedEffect(state) {
        onChange(state)
    }
}

/**
 * Lays out the non-empty cart: the toolbar, then a list that takes the remaining height, then the
 * Checkout bar pinned below it. Local state is only the list position and the visibility flag from
 * LaunchedEffectHandler; everything else comes from the component.
 */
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
    // Starts false and is set by LaunchedEffectHandler to whether the total row is visible; it
    // feeds Checkout's isTotalVisible.
    val isPromocodeCorrect = remember { mutableStateOf(false) }
    val paramsPlacementOrderError = actions.getOrderState().collectAsState()
    val inProgress = actions.getDiscountState().collectAsState()
    val allSelected = actions.getUserState().collectAsState()
    val isPromoCodeUpdating = actions.getSnackbarEvents().collectAsState()

    LaunchedEffectHandler(
        actions = actions,
        scroll = cartScrollController,
        onChange = { isPromocodeCorrect.value = it },
    )

    Column {
        CartToolbar(
            allSelected = allSelected.value,
            onSelectAllClick = actions::refreshPage,
            onClearClick = { actions.setRefreshing(false) },
        )

        // weight(1f) lets the list fill the space between the toolbar and Checkout;
        // pointerInput(Unit) installs the tap detector once, and a tap on the list clears focus
        // from the promo code field.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .pointerInput(Unit) {
                    detectTapGestures(onTap = { scroll.clearFocus() })
                },
            state = cartScrollController,
            contentPadding = PaddingValues(bottom = 8.dp),
        ) {
            // Keying rows by productId.value keeps each row's state with its product when lines
            // are removed; keys must be unique, as LazyColumn rejects a duplicate key.
            items(cart.products, key = { it.productId.value }) { product ->
                CartProductRow(
                    product = product,
                    isRemoving = product.productId in inProgress.value,
                    onCheckBoxClick = { actions.onProductCheckBoxClick(product.productId, !product.isSelected) },
                    onDecreaseClick = { actions.selectCategory(product.productId) },
                    onIncreaseClick = { actions.selectProduct(product.productId) },
                    onDeleteClick = { actions.onDeleteProductClick(product.productId) },
                    onFavoriteClick = { actions.onFavoriteCardProductIconCLick(product.productId, !product.isFavorite) },
                    // removeItem keeps the line for the selection sheet and opens it.
                    onSelectionClick = { actions.removeItem(product.productId) },
                    onClick = {
                        actions.addToCart(product.offerId, product.productId, null, null, null)
                    },
                )
            }
            // The promo code field exists only when cart.isSailPlayAvailable is true.
            if (cart.isSailPlayAvailable) {
                item(key = "PROMO_CODE_FIELD_KEY") {
                    CartPromocodeField(
                        promoCode = cart.promoCode,
                        query = query,
                        isUpdating = isPromoCodeUpdating.value,
                        onQueryChange = handler,
                        onConfirmClick = { actions.onPromoCodeConfirmClick(null) },
                        onClearClick = actions::onClearPromoCodeClick,
                    )
                }
            }
            // SummaryItem(cart) is rebuilt on each list recomposition and used as the row content;
            // its key TOTAL_AMOUNT_KEY is the one LaunchedEffectHandler looks for.
            @Suppress("UNCHECKED_CAST")
            item(key = "TOTAL_AMOUNT_KEY", content = SummaryItem(cart) as @Composable LazyItemScope.() -> Unit)
        }

        // Requires a theme that provides LocalCustomColors; without it, composition throws here.
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        // ScrollToOrderAction receives the scope, the component, the order error state and the
        // list state, and is built anew on each recomposition.
        Checkout(
            modifier = Modifier
                .background(colors.palette.background)
                .padding(16.dp)
                .fillMaxWidth(),
            checkoutSum = cart.orderDetails.totalAmount,
            isTotalVisible = isPromocodeCorrect.value,
            onToLoginClick = actions::onOrderClick,
            onScrollClick = ScrollToOrderAction(scope, actions, paramsPlacementOrderError, cartScrollController),
        )
    }
}
