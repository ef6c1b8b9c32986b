/*
 * Wraps ItemKeyFormatter.spanOf of the item scope in a B.c_2, used for the secondary button item.
 */
package app.brands.grid

import spanhelpers.ItemKeyFormatter

object BrandsItemKey : Function1<B.y_2, B.c_2> {
	override fun invoke(p1: B.y_2): B.c_2 {
		val id = ItemKeyFormatter.spanOf(p1, "\$this\$item")
		return B.c_2(id)
	}
}
