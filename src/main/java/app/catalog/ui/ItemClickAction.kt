/*
 * Kind 0 sends the banner's url to the link handler; any other kind passes the item to
 * OrderDetailsComponent.onItemClick. Mismatched handler or item types throw ClassCastException.
 */
package app.catalog.ui

import catalog2.Banner
import app.orders.model.OrderItem
import app.screens.OrderDetailsComponent

class ItemClickAction(private val handler: Any, private val kind: Int, private val item: Any) : Function0<Unit> {
	override fun invoke() {
		when (kind) {
			0 -> {
				val banner = item as Banner
				(handler as LinkClickHandler).invoke(banner.url)
			}

			else -> {
				val orderItem = item as OrderItem
				(handler as OrderDetailsComponent).onItemClick(orderItem)
			}
		}
	}
}
