/*
 * Builds the key the same way as BrandsItemKey; LazyGridContent uses it for the empty-products
 * placeholder.
 */
package app.brands.grid

import spanhelpers.ItemKeyFormatter

object PageItemKey : Function1<B.y_2, B.c_2> {
	override fun invoke(p1: B.y_2): B.c_2 {
		val id = ItemKeyFormatter.spanOf(p1, "\$this\$item")
		return B.c_2(id)
	}
}
