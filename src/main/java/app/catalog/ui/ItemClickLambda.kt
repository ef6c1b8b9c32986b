/*
 * Kind 0 looks up a banner by index and returns the handler's result, which with
 * NullResultFunction is always null. Other kinds forward the FilterCategory's code and the checked
 * flag to the toggle handler and return Unit.
 */
package app.catalog.ui

import catalog2.Banner
import catalog2.CategoryCode
import app.catalog.CategoryToggleHandler
import filter.FilterCategory

class ItemClickLambda(private val handler: Any, private val target: Any, private val kind: Int) : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		when (kind) {
			0 -> {
				// Content type of the item at the given index
				val index = (p1 as Number).toInt()
				// An index outside the list throws.
				val banner = (target as List<Banner>)[index]
				return (handler as NullResultFunction).invoke(banner)
			}

			else -> {
				val checked = p1 as Boolean
				val fc = target as FilterCategory

				val categoryCode = fc.code
				(handler as CategoryToggleHandler).invoke(categoryCode, checked)
				return Unit
			}
		}
	}
}
