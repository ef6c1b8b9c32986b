package app.orders.ads

import app.orders.OrderId
import tech.belbedex.advertisingsdk.creative.domain.model.Size

class OrderImageClickAction(
	private val adHandler: CreativeActionAdapter,
	private val size: Size,
	private val orderId: String,
) : () -> Unit {
	/**
	 * Reports an ad view via CreativeActionAdapter, wrapping the raw id as OrderId.
	 */
	override fun invoke() {
		adHandler.invoke(
			"andr_ordr_25_img_fix_1-1",
			size,
			OrderId(orderId),
		)
	}
}
