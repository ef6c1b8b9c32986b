/*
 * Builds the cart screen's lazy list content in a fixed order: header, toolbar, an optional
 * notice, product rows, and then footer items when `showFooter` is true. Each `State` is read when
 * the returned lambda runs, so the list reflects the values at that moment. The keyed items give
 * scroll code stable identities to look for among the visible items.
 */
package cart.main

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.cart.productsContent
import app.ui.utils.LoadableState
import cart.Cart

fun CartItemsContent(
    cart: Cart,
    component: CartMainComponent,
    headerState: State<HeaderState>,
    toolbarState: State<*>,
    inProgressRemovals: State<Set<Long>>,
    selectionMode: State<Boolean>,
    showFooter: State<Boolean>,
    promoState: State<VoucherState>,
    promoCodeInput: State<String>,
    promoCodeError: State<String>,
    promoCode: String,
    focusRequester: FocusRequester,
    promoCodeField: PromoCodeFieldState,
    appliedPromo: State<LoadableState<List<*>>>,
): LazyListScope.() -> Unit = {
    item {
        CartHeaderContent(headerState, component)
    }
    item {
        CartToolbarContent(cart, component, toolbarState)
    }
    if (cart.products.any { it.isUnavailable }) {
        item(content = CartMainLambdas.emptyStateContent)
    }
    productsContent(
        modifier = Modifier.animateContentSize(),
        products = cart.products,
        inProgressProductRemovingOperations = inProgressRemovals.value,
        onDeleteIconClick = component::onDeleteProductClick,
        onDecreaseAmountClick = component::onDecreaseProductAmountClick,
        onIncreaseAmountClick = component::onIncreaseProductAmountClick,
        onFavoriteIconClick = component::onFavoriteClick,
        onProductCardClick = component::onProductClick,
        onSelectionProductsClick = component::onSelectionProductsClick,
        onProductCheckBoxClick = component::onProductCheckBoxClick,
        onShowAnimation = component::onShowAnimation,
        isSelectionMode = selectionMode.value,
        isSailPlayAvailable = cart.isSailPlayAvailable,
    )
    if (showFooter.value) {
        // The gifts section needs both non-empty gifts and `isSailPlayAvailable`; otherwise a 16dp
        // spacer takes its place, so spacing above the promo field is kept.
        if (cart.gifts.isNotEmpty() && cart.isSailPlayAvailable) {
            item {
                PromoSectionContent(cart, component, promoState)
            }
        } else item(content = CartMainLambdas.emptyPromoSpacer)
        if (cart.isSailPlayAvailable) {
            // The promo-code field and any applied-promo item are left out entirely when
            // `isSailPlayAvailable` is false.
            item(key = "PROMO_CODE_FIELD_KEY") {
                PromoCodeFieldContent(
                    component,
                    promoCodeInput,
                    promoCodeError,
                    promoCode,
                    focusRequester,
                    promoCodeField
                )
            }
            // Null data counts as zero, so the applied-promo item only appears when at least one
            // entry is loaded.
            if ((appliedPromo.value.data?.size ?: 0) > 0) {
                item {
                    AppliedPromoContent(appliedPromo, promoCode, promoCodeField, component)
                }
            }
        }
        item {
            OrderSummaryContent(cart)
        }
        // `ScrollToOrderEffect` looks for this exact key among the visible items; renaming it on
        // only one side stops the scroll from ever seeing the item.
        item(key = "TOTAL_AMOUNT_KEY") {
            TotalAmountContent(cart, component)
        }
        item(content = CartMainLambdas.bottomSpacer)
    }
}
