/*
 * Adds the checkout review rows to a lazy list, one item per row, reading the cart and the chosen
 * options passed in. Each row's clicks are wired to the OrderFinalizationComponent. The delivery
 * and payment rows share OrderOptionRow. The promo and bonus rows are added only when the cart
 * allows them, and they read the component's flows while composing.
 */
package app.orders.placement

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cart.ui.CartContent
import app.cart.ui.RecipientRow
import app.orders.deliverymethod.OrderOptionRow
import app.theme.CustomTheme
import cart.components.CartPromocodeField
import cart.Cart
import cart.OrderDetails
import com.valnodor.mobileapp.R
import order_placement.DeliveryMethodDetails
import order_placement.PaymentMethod
import order_placement.RecipientInfo
import order_placement.getPaymentMethodResources

/**
 * The review list in LazyListBuilder's order: the cart, the delivery, the recipient, the payment
 * method, then (with the loyalty programme on) the promo code and the bonus write-off toggle. The
 * delivery row goes back to the delivery step, the recipient and payment rows to their changes.
 * address, pickupPoint and comment are parts of delivery.
 */
internal fun LazyListScope.orderPlacementItems(
    cart: Cart,
    component: OrderFinalizationComponent,
    delivery: DeliveryMethodDetails,
    address: DeliveryMethodDetails,
    paymentMethod: PaymentMethod,
    recipient: RecipientInfo,
    bonuses: OrderDetails.Bonuses?,
    focusManager: FocusManager,
    pickupPoint: DeliveryMethodDetails,
    comment: DeliveryMethodDetails,
) {
    // The cart's contents come first with no top padding, unlike every row under them, which each
    // add 16 dp above.
    item { CartContent(cart) }
    item {
        // Only SelfDelivery gets the pickup title; any other kind, including one that is neither
        // self nor courier, gets the courier title. The subtitle is the pickup point's address,
        // the delivery address, or an empty string for other kinds. A tap is routed to
        // onBackClick.
        OrderOptionRow(
            title = stringResource(
                if (delivery is DeliveryMethodDetails.SelfDelivery) R.string.order_placement_delivery_method_name_self
                else R.string.order_placement_delivery_method_name_courier,
            ),
            subtitle = when (delivery) {
                is DeliveryMethodDetails.SelfDelivery -> delivery.pickupPoint.address
                is DeliveryMethodDetails.CourierDelivery -> delivery.deliveryAddress.address
                else -> ""
            },
            onClick = component::onBackClick,
            modifier = Modifier.padding(top = 16.dp),
        )
    }
    item { RecipientRow(recipient, Modifier.padding(top = 16.dp), component::onChangeRecipientClick) }
    item {
        // getPaymentMethodResources yields three parts and the third is ignored. The title
        // resource may be null, in which case it shows as an empty string, while the caption must
        // be a real resource id.
        val (title, caption, _) = paymentMethod.getPaymentMethodResources()
        OrderOptionRow(
            title = title?.let { stringResource(it) }.orEmpty(),
            subtitle = stringResource(caption),
            onClick = component::onChangePaymentMethodClick,
            modifier = Modifier.padding(top = 16.dp),
        )
    }
    // With isSailPlayAvailable false, neither the promo code field nor the bonus row is added, so
    // the list ends at the payment row.
    if (cart.isSailPlayAvailable) {
        item {
            // The query and the progress flag are collected here, so typing or a running check
            // recomposes this item. A null query from the field is stored as an empty string.
            CartPromocodeField(
                promoCode = cart.promoCode,
                query = component.promoCodeInputControl.text.collectAsState().value,
                isUpdating = component.isPromoCodeInProgress.collectAsState().value,
                onQueryChange = { component.promoCodeInputControl.onTextChanged(it.orEmpty()) },
                onConfirmClick = component::onPromoCodeConfirmClick,
                onClearClick = component::onClearPromoCodeClick,
            )
        }
        item {
            // The whole row is toggleable with the cart's isSpendBonuses as its state. A tap
            // anywhere in it calls onWriteOffBonusesToggleClick with the opposite value, for
            // example true when spending is currently off.
            Row(
                Modifier.toggleable(cart.orderDetails.isSpendBonuses, onValueChange = component::onWriteOffBonusesToggleClick)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(R.string.bonuses_program_title),
                    Modifier.weight(1f),
                    color = CustomTheme.colors.text.primary,
                    style = CustomTheme.typography.body.medium,
                )
                // Shows the cart's write-off amount as text, whether or not spending is switched
                // on.
                Text("${cart.orderDetails.bonuses.writeOff.value}", Modifier.padding(end = 8.dp), color = CustomTheme.colors.text.secondary)
                // With onCheckedChange null, the switch only mirrors isSpendBonuses and takes no
                // input itself; taps reach the row's toggleable instead.
                Switch(cart.orderDetails.isSpendBonuses, onCheckedChange = null)
            }
        }
    }
}
