package app.order.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.bonus.PaymentSection
import app.ui.delete.showDeleteAlertDialog
import app.orders.Order
import app.theme.getCustomColors
import app.theme.getCustomTypography

/** One row of the order lists: the order's number and sum; a click opens the order's details. */
@Composable
fun OrderRow(order: Order, component: MainComponent2, isOnline: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { component.onOrderClick(order.orderId.value, isOnline) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(text = order.orderId.value, style = getCustomTypography().title.h3Regular)
        Text(
            text = "${stringResource(R.string.orders_payment_sum)}: ${order.totalAmount}",
            style = getCustomTypography().body.regular,
            color = getCustomColors().text.secondary,
        )
    }
}

/**
 * An online order's row as the lowered list drew it (ui/widgets/BrandAndQueryItems, case 1): the
 * order's card with its pay, change-payment and repeat buttons (app/bonus PaymentSection) once the
 * order has its layout state, and the cancel confirmation while its dialog is shown. The card's
 * click opens the details; its second button ("change payment") asks to cancel the order, the
 * dialog's confirm cancels it. (The lowered row's callback classes are missing: these mappings are
 * taken from the names.)
 */
@Composable
fun OnlineOrderRow(order: Order, component: MainComponent2) {
    val orderId = order.orderId.value
    val orderState = component.state.collectAsState().value[orderId]
    if (orderState == null) {
        OrderRow(order, component, isOnline = true)
        return
    }
    PaymentSection(
        order = order,
        paymentState = orderState,
        onOrderDetailClick = { component.onOrderClick(orderId, true) },
        onPayClick = { component.onPayClick(orderId) },
        onChangePaymentClick = { component.onDeleteClick(orderId, true) },
        onRepeatOrderClick = { component.onRepeatOrderClick(orderId) },
    )
    component.dialogs[orderId]?.let { dialog ->
        showDeleteAlertDialog(dialog, { component.dismissDialog(orderId) }, { component.onDeleteConfirmClick(orderId) })
    }
}
