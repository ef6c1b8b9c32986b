/*
 * Adapts an OrderAdScreenActions receiver to a three-argument function type, so that ad view
 * reports reach onAdView.
 */
package app.orders.ads

import app.functions.Function3
import app.orders.OrderId
import tech.belbedex.advertisingsdk.creative.domain.model.Size

class CreativeActionAdapter(
	private val receiver: OrderAdScreenActions
) : Function3<String, Size, OrderId, Unit> {
	/**
	 * Forwards all three arguments unchanged to onAdView.
	 */
	override fun invoke(p1: String, p2: Size, p3: OrderId) {
		receiver.onAdView(p1, p2, p3)
	}
}
