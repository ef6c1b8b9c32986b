/*
 * Click callback that does one of two things depending on which constructor built it: a payment
 * action read from two Compose State holders, or a product-selection call to a five-argument
 * handler. Its fields are untyped and are cast back on each invoke, so wrong argument types fail
 * there with ClassCastException.
 */
package app.orders.ads

import androidx.compose.runtime.State
import app.functions.Function5
import app.orders.PaymentStatus
import app.ui.utils.LoadableState
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductId
import order_placement.PaymentState

// mode 0: payment button action, mode 1: product selection
class ActionDispatchLambda private constructor(
    private val mode: Int,
    private val target: Any,
    private val first: Any,
    private val second: Any?
) : () -> Unit {

	constructor(orderState: State<*>, statusState: State<*>, actions: OrderAdScreenActions) : this(
		0, actions, orderState, statusState
	)

	constructor(handler: Function5<*, *, *, *, *, *>, product: Product, positionData: String?) : this(
		1, handler, product, positionData
	)

    override fun invoke() {
		when (mode) {
			0 -> {
				// Both states are read at click time. If payment is flagged as not required,
				// nothing runs; otherwise Payed calls onRefresh, and AwaitingPayment or
				// PartiallyPaid call onRetry.
				val orderState = ((first as State<*>).value as LoadableState<*>).data as PaymentState?
				if (orderState?.isNotRequiredPay != true) {
					val statusState = (second as State<*>).value as PaymentStatus
					when (statusState) {
						PaymentStatus.AwaitingPayment,
						PaymentStatus.PartiallyPaid -> (target as OrderAdScreenActions).onRetry()
						PaymentStatus.Payed -> (target as OrderAdScreenActions).onRefresh()
					}
				}
			}
			else -> {
				@Suppress("UNCHECKED_CAST")
				val handler = target as Function5<OfferId, ProductId, Nothing?, Nothing?, PositionData?, *>
				val p = (first as Product)
				// The two middle arguments are always null, and a null positionData gives a null
				// PositionData.
				handler(
					OfferId(p.offerId),
					ProductId(p.productId),
					null,
					null,
					(second as String?)?.let { PositionData(it) }
				)
			}
		}
	}
}
