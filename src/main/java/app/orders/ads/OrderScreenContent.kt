/*
 * Composable lambda that captures the order screen's arguments when it is built and renders
 * OrderPaymentStatus with them on each call, passing the current composer along. Unlike the other
 * lambdas in this package, it has no skip check.
 */
package app.orders.ads

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import recomposition.updateChangedFlags
import app.dialog2.NavigationActionReference
import app.orders.PaymentStatus
import order_placement.PaymentState

class OrderScreenContent(
	private val modifier: Modifier,
	private val orderNumber: String,
	private val status: PaymentStatus,
	private val orderState: PaymentState,
	private val onToPersonalAccountClick: NavigationActionReference,
	private val adHandler: CreativeActionAdapter,
	private val imageHandler: BannerClickReference,
) : (Composer, Int) -> Unit {
	override fun invoke(p1: Composer, p2: Int) {
		// The changed flags come from updateChangedFlags with a constant, and the incoming p2 is
		// not used.
		OrderPaymentStatus(
			modifier = modifier,
			orderNumber = orderNumber,
			status = status,
			orderState = orderState,
			onToPersonalAccountClick = onToPersonalAccountClick,
			adHandler = adHandler,
			imageHandler = imageHandler,
			p1, updateChangedFlags(0x1007)
		)
	}
}
