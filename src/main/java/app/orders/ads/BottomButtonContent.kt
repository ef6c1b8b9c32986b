/*
 * Composable bottom button that appears only once the order state holds data and the status is not
 * AwaitingPayment. The label and the click handler read the same two State holders, and the click
 * is passed to ActionDispatchLambda in its payment mode.
 */
package app.orders.ads

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import resources.StringResources
import app.orders.PaymentStatus
import app.ui.utils.LoadableState
import app.widgets.AppButton
import order_placement.PaymentState

class BottomButtonContent(
	private val orderState: State<*>,
	private val statusState: State<*>,
	private val actions: OrderAdScreenActions,
) : (Composer, Int) -> Unit {
	override fun invoke(p1: Composer, p2: Int) {
		// It recomposes unless the masked flags equal 2 while the composer is skipping.
		if (p2 and 0xb != 2 || !p1.skipping) {
			if ((orderState.value as LoadableState<*>).data != null) {
				if ((statusState.value as PaymentStatus) != PaymentStatus.AwaitingPayment) {
					val modifier = Modifier.padding(16.dp)
						.fillMaxWidth()

					val orderResult = (orderState.value as LoadableState<*>).data as PaymentState?
					val buttonTextRes = when {
						orderResult?.isNotRequiredPay == true -> R.string.continue_checkout
						(statusState.value as PaymentStatus) == PaymentStatus.AwaitingPayment
								|| (statusState.value as PaymentStatus) == PaymentStatus.PartiallyPaid -> R.string.continue_checkout
						else -> R.string.contact_support
					}

					AppButton(
						text = StringResources.stringResource(buttonTextRes, p1),
						modifier = modifier,

						onClick = ActionDispatchLambda(
							orderState = orderState,
							statusState = statusState,
							actions = actions,
						)
					)
				}
			}
		} else {
			p1.skipToGroupEnd()
		}
	}
}
