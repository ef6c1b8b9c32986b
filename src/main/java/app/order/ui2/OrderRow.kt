package app.order.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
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
            text = "${stringResource(R.string.orders_payment_sum)}: ${order.totalAmount.amount.integer} ₽",
            style = getCustomTypography().body.regular,
            color = getCustomColors().text.secondary,
        )
    }
}
