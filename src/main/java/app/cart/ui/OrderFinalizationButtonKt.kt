/*
 * Builds the bottom of the order placement screen. It shows a total line when the loaded cart
 * gives an order amount, and a full-width place-order button that always shows. The caller owns
 * isOrderInProgress and the click handler.
 */
package app.cart.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import app.ui.utils.LoadableState
import app.widgets.AppButton
import cart.Cart
import catalog2.Money
import com.valnodor.mobileapp.R
import order_placement.PaymentMethod

/**
 * The order's total from the loaded cart with the delivery's price, and the place-order button,
 * which shows progress while the order is being placed.
 */
@Composable
fun OrderFinalizationButton(
    onClick: () -> Unit,
    paymentMethod: PaymentMethod,
    prices: LoadableState<Cart>,
    deliveryPrice: Money,
    isOrderInProgress: Boolean,
    modifier: Modifier,
) {
    Column(modifier) {
        // The total is null while the cart is not loaded or has no orderDetails or totalAmount.
        // Only when the amount is present is the delivery price added to it.
        val total = prices.data?.orderDetails?.totalAmount?.add(deliveryPrice)
        // Without a total only the row is left out; the button is still drawn and clickable.
        if (total != null) {
            Row(Modifier.fillMaxWidth().padding(bottom = 8.dp)) {
                // The label and the Money's string form are joined with a single space.
                Text(
                    "${stringResource(R.string.total_colon)} $total",
                    style = CustomTheme.typography.body.medium,
                    color = CustomTheme.colors.text.primary,
                )
            }
        }
        // While isOrderInProgress is true, the button shows its loading state instead of the plain
        // label.
        AppButton(
            text = stringResource(R.string.orderPlacement_button_place),
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
            loading = isOrderInProgress,
        )
    }
}
