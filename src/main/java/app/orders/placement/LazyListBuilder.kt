/*
 * Fills a LazyListScope with the order placement items in a fixed order: cart, delivery details,
 * recipient and payment method, then the optional promo code and bonuses items, and finally the
 * order summary. Each item wraps its content class in a ComposableBlock with its own distinct
 * integer and true. The constructor's state fields are handed to the items under different
 * parameter names, so the pairing below decides which state each item shows.
 */
package app.orders.placement

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import cart.Cart
import cart.PromoCode
import composition.ComposableBlock
import order_placement.DeliveryMethodDetails
import order_placement.PaymentMethod
import order_placement.RecipientInfo
import ui.focus.ScrollHandle

/**
 * Builds the items of the order placement list. The promo code and bonuses items are
 * only added when [Cart.isSailPlayAvailable] is set.
 */
class LazyListBuilder(
    private val listState: Cart,
    private val viewModel: OrderPlacementComponent2,
    private val summaryState: State<DeliveryMethodDetails>,
    private val toggleState: State<RecipientInfo?>,
    private val paymentState: State<PaymentMethod?>,
    private val shippingState: State<PromoCode?>,
    private val deliveryState: State<Boolean>,
    private val pointerState: ScrollHandle,
    private val flagState: State<Boolean>,
    private val enabledState: State<Boolean>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val actionItem = ActionItemContent(
            listState = listState,
            viewModel = viewModel,
        )
        p1.item(
            content = ComposableBlock(726030343, actionItem, true),
        )
        val summaryItem = SummaryItemContent(
            viewModel = viewModel,
            addressState = summaryState,
        )
        p1.item(
            content = ComposableBlock(676196080, summaryItem, true),
        )
        // toggleState holds the RecipientInfo and becomes this item's paymentState. Likewise,
        // paymentState, which holds the PaymentMethod, feeds ShippingItemContent below.
        val paymentItem = PaymentItemContent(
            viewModel = viewModel,
            paymentState = toggleState,
        )
        p1.item(
            content = ComposableBlock(1547017679, paymentItem, true),
        )
        val shippingItem = ShippingItemContent(
            viewModel = viewModel,
            shippingState = paymentState,
        )
        p1.item(
            content = ComposableBlock(-1877128018, shippingItem, true),
        )
        // This is checked once per invoke against the Cart given at construction: five items are
        // added when it is false and seven when it is true.
        if (listState.isSailPlayAvailable) {
            // Here shippingState carries the PromoCode and deliveryState carries the loading flag.
            val checkoutItem = CheckoutButtonItem(
                viewModel = viewModel,
                deliveryState = shippingState,
                toggleState = deliveryState,
                pointerState = pointerState,
            )
            p1.item(
                content = ComposableBlock(-1472586676, checkoutItem, true),
            )
            val toggleItem = ToggleItemContent(
                listState = listState,
                viewModel = viewModel,
                flagState = flagState,
                enabledState = enabledState,
            )
            p1.item(
                content = ComposableBlock(-849026059, toggleItem, true),
            )
        }
        // summaryState is shared with the delivery details item, so both items read the same
        // DeliveryMethodDetails.
        val deliveryItem = DeliveryItemContent(
            listState = listState,
            itemsState = summaryState,
            viewModel = viewModel,
        )
        p1.item(
            content = ComposableBlock(-1006306419, deliveryItem, true),
        )
    }
}
