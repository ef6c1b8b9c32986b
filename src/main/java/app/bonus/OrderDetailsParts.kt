package app.bonus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.orders.OrderReceipt
import app.orders.OrderStatus
import app.theme.CustomTheme
import coil.compose.AsyncImage

/** The order status's name, as the order details' status chip and status block show it. */
@Composable
private fun OrderStatus.title(): String = stringResource(
    when (this) {
        is OrderStatus.CreatedStatus -> R.string.order_status_created
        is OrderStatus.OnAssemblyStatus -> R.string.order_status_assembling
        is OrderStatus.DeliveryStatus -> R.string.order_status_in_delivery
        is OrderStatus.AtPickupPointStatus -> R.string.order_status_ready_for_pickup
        is OrderStatus.DoneStatus -> R.string.order_status_completed
        OrderStatus.CanceledStatus -> R.string.order_status_cancelled
        OrderStatus.ReturnedStatus -> R.string.order_status_returned
        OrderStatus.UnknownStatus -> R.string.orders_status_unknown
    }
)

/** The status chip beside the order's product count. */
@Composable
fun OrderDetailsRowComposable(status: OrderStatus) {
    Text(text = status.title(), style = CustomTheme.typography.body.small, color = CustomTheme.colors.text.secondary)
}

/** The status block of an active order (self delivery ends at the pickup point). */
@Composable
fun OrderStatusComposable(isSelfDelivery: Boolean, status: OrderStatus, modifier: Modifier) {
    Text(modifier = modifier, text = status.title(), style = CustomTheme.typography.body.regular, color = CustomTheme.colors.text.primary)
}

/** The order's product and gift images in a row; a null image is an item not found, drawn faded. */
@Composable
fun receiptContent(modifier: Modifier, productsImages: List<String?>, isCancelable: Boolean, giftsImages: List<String?>) {
    LazyRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items((productsImages + giftsImages).size) { index ->
            val image = (productsImages + giftsImages)[index]
            AsyncImage(image, null, Modifier.padding(start = if (index == 0) 16.dp else 0.dp).size(56.dp).alpha(if (image == null) 0.4f else 1f))
        }
    }
}

/**
 * The order's sums: the goods, the delivery (left out of a shop's check) and the total.
 * (The fuller receipt, ReceiptUi's receiptContent, is written for another receipt model.)
 */
@Composable
fun OrderFinanceBlock(receipt: OrderReceipt, isCheck: Boolean, itemCount: Int, modifier: Modifier) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        FinanceRow(pluralStringResource(R.plurals.plural_items, itemCount, itemCount), receipt.totalAmount.toString())
        if (!isCheck) FinanceRow(stringResource(R.string.bonus_delivery), receipt.deliveryAmount.toString())
        // A shop's check is paid; an online order's total may still be to pay.
        FinanceRow(stringResource(if (isCheck) R.string.bonus_total_payed else R.string.total_colon), receipt.finalPrice.toString())
    }
}

@Composable
private fun FinanceRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), style = CustomTheme.typography.body.small, color = CustomTheme.colors.text.primary)
        Text(value, style = CustomTheme.typography.body.small, color = CustomTheme.colors.text.primary)
    }
}
