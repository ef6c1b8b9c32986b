/*
 * Adapts a NavigationActionReference to ClickListener: each click ignores the event and invokes
 * the reference.
 */
package app.orders.ads

import clicks.ClickEvent
import clicks.ClickListener
import app.dialog2.NavigationActionReference

class PersonalAccountClickListener(
	val onToPersonalAccountClick: NavigationActionReference
) : ClickListener {

	override fun onClick(event: ClickEvent) {
		onToPersonalAccountClick.invoke()
	}
}
