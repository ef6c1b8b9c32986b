/*
 * Renders the order details screen with Jetpack Compose. The entry composable collects the
 * component's flows into state and passes them to a scaffold's top bar, scrollable content and
 * bottom bar, then adds a dialog fed by the component's event flow. The content hands the
 * LoadableState to LceWidget, whose trailing lambda builds the body from an OrderDetails and calls
 * back into the component to open the order's products. The Boolean from orderSummaryFlow travels
 * down under several names: the body gets it negated as isCancelable and unchanged as isEnabled.
 * The section, status banner, recipient row and finance block each branch on one of those two. The
 * bottom bar also reads contactsFlow to decide whether the pay-by time is shown.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.R

import app.bonus.OrderDetailsRowComposable
import app.bonus.OrderFinanceBlock
import app.bonus.OrderStatusComposable
import app.bonus.receiptContent

import app.format.RussianPhoneFormatter
import app.format.toFormattedDate
import app.format.toFormattedTime
import app.format.toSpecificDate

import app.orders.LabelProvider
import app.orders.OrderDelivery
import app.orders.OrderDetails
import app.orders.OrderItemStatus
import app.orders.OrderStatus
import app.orders.PaymentDetailsProvider
import app.orders.PaymentStatus

import app.theme.CustomTheme as theme

import app.widgets.AppButton as PrimaryButton
import widgets.ScreenScaffold
import app.banner2.LceWidget
import app.orders.OrderId
import app.ui.utils.LoadableState
import androidx.compose.runtime.mutableStateOf

import app.ui.delete.showDeleteAlertDialog as DeleteAlertDialog
import app.toolbar.TitledToolbar
import app.banner2.IconButton

/**
 * Collects three flows: errorsFlow as the LoadableState that every slot renders, loadingFlow as
 * the busy flag, and orderSummaryFlow as the Boolean given to all three slots. Each collectAsState
 * read recomposes the scaffold when its flow emits. The dialog is composed after the scaffold,
 * outside it, and receives the raw event flow plus a refresh callback and a change-payment
 * callback.
 */
@Composable
fun OrderDetailsComposable(component: OrderDetailActions) {
    val params = component.errorsFlow.collectAsState()
    val isLoading = component.loadingFlow.collectAsState()
    // The flag the details read as "cancelable" picks the offline purchase's layout (the store, the receipt as a check).
    val isCancelable = component.orderSummaryFlow.collectAsState()

    ScreenScaffold(
        Modifier,
        topBar = { OrderDetailsTopBar(params.value, isCancelable.value) },
        content = { OrderDetailsContent(component, params.value, isLoading.value, isCancelable.value) },
        bottomBar = { OrderDetailsBottomBar(component, params.value, isLoading.value, isCancelable.value) }
    )

    DeleteAlertDialog(
        component.eventFlow,
        component::onRefresh,
        { component.onChangePaymentClickDialog() }
    )
}

/** The order's number as the screen's title, with the back icon (the activity's back closes the screen). */
@Composable
private fun OrderDetailsTopBar(params: LoadableState<OrderDetails>, isOffline: Boolean) {
    // When the state holds no data, orEmpty turns the missing id into an empty title.
    TitledToolbar(title = params.data?.orderId?.value.orEmpty(), content = { IconButton() })
}

/** The loaded order; its gifts and its button open the order's products. */
@Composable
private fun OrderDetailsContent(component: OrderDetailActions, params: LoadableState<OrderDetails>, isLoading: Boolean, isOffline: Boolean) {
    // LceWidget is enabled only while the loading flag is false.
    LceWidget(params, onRetryClick = component::onCloseAction, enabled = !isLoading) { details, _ ->
        val openProducts = { component.onOpenProductsInOrderClick(details.orderId) }
        // The offline flag is passed twice with opposite sense: negated as isCancelable and
        // unchanged as isEnabled. The action button and a tap on the images both run the same
        // openProducts for details.orderId, and the OrderDetails argument handed to the second
        // callback is ignored.
        OrderDetailsComposable(Modifier, !isOffline, details, isOffline, openProducts) { openProducts() }
    }
}

/**
 * The order's pay, change-payment and repeat buttons (ContentLambda): paying and changing the payment
 * are offered while repaying is possible (contactsFlow, off once the pay-by time has passed), with
 * that time above them.
 */
@Composable
private fun OrderDetailsBottomBar(component: OrderDetailActions, params: LoadableState<OrderDetails>, isLoading: Boolean, isOffline: Boolean) {
    // When this is false, the pay-by line is skipped even if timeToPay is set.
    val repayable = component.contactsFlow.collectAsState().value
    Column {
        // The line needs loaded data, a non-null paymentDetails.timeToPay and repayable true;
        // takeIf turns a false flag into null, so let is skipped. The same instant is formatted
        // twice, as a time and as a date, into the two placeholders of order_pay_line_one.
        params.data?.paymentDetails?.timeToPay?.takeIf { repayable }?.let {
            Text(
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 8.dp),
                text = stringResource(R.string.order_pay_line_one, it.toFormattedTime(), it.toSpecificDate().toFormattedDate()),
                style = theme.typography.body.small,
                color = theme.colors.common.attention,
            )
        }
        // ContentLambda returns a composable lambda that is invoked at once. params and repayable
        // are wrapped with mutableStateOf here rather than remembered, so each recomposition
        // builds new holders carrying the current values.
        ContentLambda(component, mutableStateOf(params), mutableStateOf(repayable))()
    }
}

/**
 * In OrderDetailsContent, isCancelable and isEnabled are always opposites. The section receives
 * isEnabled under its own isCancelable name, so inside the section "cancelable" means the offline
 * flag.
 */
@Composable
fun OrderDetailsComposable(
    modifier: Modifier,
    isCancelable: Boolean,
    details: OrderDetails,
    isEnabled: Boolean,
    onActionClicked: () -> Unit,
    onProductClicked: (OrderDetails) -> Unit
) {
    // The whole body scrolls as one column, and rememberScrollState keeps the position across
    // recompositions.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        OrderDetailsSection(
            details = details,
            isCancelable = isEnabled,
            onGiftClicked = { onProductClicked(details) },
        )
        // Only the layout with isEnabled false, the online one in OrderDetailsContent, gets the
        // status banner.
        if (!isEnabled) {
            OrderStatusBanner(
                details = details,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp)
            )
        }
        // The row is skipped only when both the name and the phone's raw value are empty; either
        // one alone shows it, with the other line left blank.
        if (details.recipientName.isNotEmpty() || details.recipientPhone.value.isNotEmpty()) {
            OrderItemRow(
                orderDetails = details,
                isCancelable = isCancelable,
                isEnabled = isEnabled,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp)
            )
        }
        // Receives the product count only, so gifts are not counted here.
        OrderFinanceBlock(
            details.receipt,
            isEnabled,
            details.products.size,
            Modifier
                .padding(top = 12.dp)
                .padding(horizontal = 16.dp)
        )
        PrimaryButton(stringResource(R.string.orders_details_button), onClick = onActionClicked)
        // Padding on an empty Spacer gives it 24 dp of height, leaving room under the button at
        // the end of the scroll.
        Spacer(Modifier.padding(bottom = 24.dp))
    }
}

/**
 * Counts row, thumbnails, then either the store (isCancelable true) or the delivery and status
 * text (false), closed by a divider that both branches share.
 */
@Composable
fun OrderDetailsSection(
    modifier: Modifier = Modifier,
    details: OrderDetails,
    isCancelable: Boolean,
    onGiftClicked: () -> Unit
) {
    Column(modifier = modifier.fillMaxWidth().padding(top = 12.dp)) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The size is passed twice: once to choose the plural form and once as the number
            // printed in the text.
            Text(
                text = pluralStringResource(
                    R.plurals.orders_plural_products,
                    details.products.size,
                    details.products.size
                ),
                style = theme.typography.body.small,
                color = theme.colors.text.secondary
            )

            Spacer(Modifier.width(4.dp))

            // The dot, the gifts count and their trailing gap appear only with at least one gift.
            // With no gifts, the row continues after the products count and a single 4 dp gap.
            if (details.gifts.isNotEmpty()) {
                // Round dot separating the products count from the gifts count
                Box(Modifier.size(4.dp).background(theme.colors.icon.secondary, CircleShape))
                Spacer(Modifier.width(4.dp))
                Text(
                    text = pluralStringResource(
                        R.plurals.orders_plural_detailed_products,
                        details.gifts.size,
                        details.gifts.size
                    ),
                    style = theme.typography.body.small,
                    color = theme.colors.text.secondary
                )
                Spacer(Modifier.width(4.dp))
            }

            // The weighted spacer takes all remaining width, pushing the status chip to the row's
            // end.
            Spacer(Modifier.weight(1f))

            // The offline layout, with isCancelable true, has no status chip.
            if (!isCancelable) {
                OrderDetailsRowComposable(details.status)
            }
        }

        Spacer(Modifier.height(4.dp))

        // With isCancelable true, an item that was not found becomes null; otherwise a missing
        // image becomes an empty string. Example for [found, image a], [not found, image b],
        // [found, no image]: true gives [a, null, ""] and false gives [a, b, ""]. The gifts below
        // follow the same rule.
        val books = details.products.map { product ->
            if (isCancelable && !product.isFound) null
            else product.image ?: ""
        }
        val gifts = details.gifts.map { gift ->
            if (isCancelable && !gift.isFound) null
            else gift.image ?: ""
        }
        // clickable comes before padding, so the 16 dp vertical padding is part of the tap area.
        // Any tap calls onGiftClicked, whichever image was hit.
        receiptContent(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onGiftClicked() }
                .padding(vertical = 16.dp),
            productsImages = books,
            isCancelable = isCancelable,
            giftsImages = gifts
        )

        // In the offline branch only the store's name and address are shown, and nothing at all
        // when offlinePurchaseStore is null; no delivery or status text is drawn.
        if (isCancelable) {
            details.offlinePurchaseStore?.run {
                Text(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    text = stringResource(R.string.order_store_title, name),
                    style = theme.typography.body.mediumAccent,
                    color = theme.colors.text.primary
                )
                Text(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 4.dp, end = 16.dp),
                    text = address,
                    style = theme.typography.body.small,
                    color = theme.colors.text.primary
                )
            }
        } else {
            // Courier and Express share the courier title, and SelfDelivery names the pickup point
            // through shopName. A null delivery skips the title and address but not the status
            // text below.
            details.delivery?.run {
                Text(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    text = when (this) {
                        is OrderDelivery.Courier, is OrderDelivery.Express -> stringResource(R.string.orders_delivery_courier_title)
                        is OrderDelivery.SelfDelivery -> stringResource(R.string.orders_delivery_pickup_point, shopName)
                    },
                    style = theme.typography.body.mediumAccent,
                    color = theme.colors.text.primary
                )

                // Courier and Express use deliveryAddress, and pickup uses shopAddress. An empty
                // value drops only the address line, not the title.
                val address = when (this) {
                    is OrderDelivery.Courier -> deliveryAddress
                    is OrderDelivery.Express -> deliveryAddress
                    is OrderDelivery.SelfDelivery -> shopAddress
                }

                if (address.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        text = address,
                        style = theme.typography.body.small,
                        color = theme.colors.text.primary
                    )
                }
            }
            // when tests its branches in order and the first matching type wins, so a status that
            // is both a PaymentDetailsProvider and a LabelProvider shows the delivery date, not
            // its label. A branch whose date is null yields null, and statuses that match none of
            // the branches show no text.
            val statusText: String? = when (val orderStatus = details.status) {
                is PaymentDetailsProvider -> orderStatus.deliveryDate?.let {
                    stringResource(
                        R.string.orders_status_payment_details,
                        it.toFormattedDate()
                    )
                }

                is LabelProvider -> orderStatus.label
                is OrderStatus.AtPickupPointStatus -> orderStatus.orderStorageUntilDate?.let {
                    stringResource(
                        R.string.orders_status_pickup_point_details,
                        it.toFormattedDate()
                    )
                }
                is OrderStatus.DoneStatus -> {
                    val completedDate = orderStatus.orderCompletionDate
                    completedDate?.let {
                        // Only Courier gets the courier completion text. Express, pickup and a
                        // null delivery all use the general one, with the same time-and-date
                        // arguments.
                        if (details.delivery is OrderDelivery.Courier) {
                            stringResource(
                                R.string.orders_status_courier_completed_details,
                                it.toFormattedTime(),
                                it.toSpecificDate().toFormattedDate()
                            )
                        } else {
                            stringResource(
                                R.string.orders_status_completed_details,
                                it.toFormattedTime(),
                                it.toSpecificDate().toFormattedDate()
                            )
                        }
                    }

                }
                else -> null
            }

            // The 20 dp top gap, larger than the 4 dp above the address lines, sets the status
            // apart from the delivery block.
            statusText?.let {
                Text(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    text = statusText,
                    style = theme.typography.caption.regular,
                    color = theme.colors.text.secondary
                )
            }
        }

        Divider(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp, bottom = 12.dp)
                .fillMaxWidth()
                .height(1.dp)
        )
    }
}

/**
 * Title, name and formatted phone are always shown; the payment status, icon and amount appear
 * only when isEnabled is false; a divider closes the block. Since OrderDetailsContent passes the
 * two flags as opposites, isRevisible can be true only in the layout that shows the payment part.
 */
@Composable
fun OrderItemRow(
    orderDetails: OrderDetails,
    isCancelable: Boolean,
    isEnabled: Boolean,
    modifier: Modifier
) {
    with(orderDetails) {
        // isRevisible needs isCancelable, a payment that is not Pending, and a status of Created,
        // Unknown, or OnAssembly with isRepeatable. It only switches the amount text to the
        // attention color.
        val isRevisible = isCancelable && paymentDetails.payment !is OrderItemStatus.Pending &&
            when (val orderStatus = status) {
                is OrderStatus.CreatedStatus -> true
                is OrderStatus.OnAssemblyStatus -> orderStatus.isRepeatable
                is OrderStatus.UnknownStatus -> true
                else -> false
            }
        Column(modifier = modifier) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.orders_your_data),
                style = theme.typography.title.section,
                color = theme.colors.text.primary
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 9.dp),
                text = recipientName,
                style = theme.typography.body.regular,
                color = theme.colors.text.primary
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 1.dp),
                text = RussianPhoneFormatter.format(recipientPhone.value).text,
                style = theme.typography.body.small,
                color = theme.colors.text.secondary
            )

            if (!isEnabled) {
                Text(
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth(),
                    text = stringResource(R.string.orders_payment_sum),
                    style = theme.typography.title.section,
                    color = theme.colors.text.primary
                )

                Row(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Every OrderItemStatus case maps to a label except Returned. Because with,
                    // Column and Row are inline, that return leaves OrderItemRow entirely, so a
                    // returned payment gets no label, icon, amount or closing divider after the
                    // payment title.
                    val text = when (paymentDetails.payment) {
                        is OrderItemStatus.Found -> stringResource(R.string.orders_status_found)
                        is OrderItemStatus.Pending -> stringResource(R.string.orders_status_pending)
                        is OrderItemStatus.NotFound -> stringResource(R.string.orders_status_not_found)
                        is OrderItemStatus.Reserved -> stringResource(R.string.orders_status_reserved)
                        is OrderItemStatus.Delivered -> stringResource(R.string.orders_status_delivered)
                        is OrderItemStatus.Unavailable -> stringResource(R.string.orders_status_unavailable)
                        is OrderItemStatus.Returned -> return
                        is OrderItemStatus.Unknown -> stringResource(R.string.orders_status_unknown)
                        is OrderItemStatus.Cancelled -> stringResource(R.string.orders_status_cancelled)
                    }
                    Text(
                        modifier = Modifier,
                        text = text,
                        style = theme.typography.body.regular,
                        color = theme.colors.text.primary
                    )
                    Spacer(Modifier.weight(1f))
                    // AwaitingPayment splits into settled or awaiting by isSettled, Payed ignores
                    // isSettled, and any other status sets no mark.
                    val isSettledMark =
                        paymentDetails.payment.isSettled && paymentDetails.payment.status == PaymentStatus.AwaitingPayment
                    val isPayedMark =
                        paymentDetails.payment.status == PaymentStatus.Payed
                    val isAwaitingMark =
                        !paymentDetails.payment.isSettled && paymentDetails.payment.status == PaymentStatus.AwaitingPayment

                    // Priority is payed, then settled, then awaiting, with the not-available dot
                    // as the fallback. The tint below has no awaiting case, so awaiting and the
                    // fallback share the primary icon color.
                    val icon = when {
                        isPayedMark -> R.drawable.ic_dot_payed
                        isSettledMark -> R.drawable.ic_dot_settled
                        isAwaitingMark -> R.drawable.ic_dot_awaiting_payment
                        else -> R.drawable.ic_dot_not_available
                    }
                    val iconTintColor = when {
                        isPayedMark -> theme.colors.icon.accent
                        isSettledMark -> theme.colors.common.attention
                        else -> theme.colors.icon.primary
                    }

                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        tint = iconTintColor
                    )

                    // Payed and settled are checked before Pending, so a Pending payment whose
                    // status is Payed still shows the payed text. Any other Pending payment
                    // returns from OrderItemRow here, after the icon is drawn, leaving out the
                    // amount and the divider. Example: isSettled true with AwaitingPayment gives
                    // the settled dot, attention tint and orders_payment_to_payed.
                    val amountToPay = when {
                        isPayedMark -> stringResource(R.string.orders_payment_payed)
                        isSettledMark -> stringResource(R.string.orders_payment_to_payed)
                        paymentDetails.payment is OrderItemStatus.Pending -> return
                        else -> stringResource(R.string.orders_payment_to_pay)
                    }

                    // The attention color is used only when isRevisible holds; otherwise the text
                    // stays primary.
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = amountToPay,
                        style = theme.typography.body.regular,
                        color = if (isRevisible) theme.colors.common.attention else theme.colors.text.primary,
                    )
                }
            }

            Divider(
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 12.dp)
                    .fillMaxWidth()
                    .height(1.dp)
            )
        }
    }
}

/**
 * Shown only in the online layout, where it sits above the recipient row. When the status is not
 * active it draws nothing, not even its title or divider.
 */
@Composable
fun OrderStatusBanner(
    details: OrderDetails,
    modifier: Modifier
) {
    if (!details.status.isActive) return

    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.orders_status),
            style = theme.typography.title.section,
            color = theme.colors.text.primary
        )

        // The first argument is true only for SelfDelivery, so courier, express and null
        // deliveries pass false.
        OrderStatusComposable(
            details.delivery is OrderDelivery.SelfDelivery,
            details.status,
            Modifier
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // The layout step reports exactly the child's measured size and places it at
                    // the origin, so it neither resizes nor shifts the status view. The top
                    // padding after it is what adds the space.
                    layout(placeable.width, placeable.height) {
                        placeable.place(0, 0)
                    }
                }
                .padding(top = 16.dp)
        )
        Divider(
            modifier = Modifier
                .padding(top = 24.dp, bottom = 12.dp)
                .fillMaxWidth()
                .height(1.dp)
        )
    }

}
