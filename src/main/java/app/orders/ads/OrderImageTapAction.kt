/*
 * Zero-argument tap callback that passes a fixed string literal, the stored size and the id
 * wrapped as an OrderId to imageHandler.
 */
package app.orders.ads

import app.orders.OrderId
import tech.belbedex.advertisingsdk.creative.domain.model.Size

class OrderImageTapAction(
	private val imageHandler: BannerClickReference,
	private val size: Size,
	private val orderId: String,
) : () -> Unit {
	override fun invoke() {
		imageHandler.invoke(
			"andr_ordr_25_img_fix_1-1",
			size,
			OrderId(orderId)
		)
	}
}
