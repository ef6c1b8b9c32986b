/*
 * Builds the key the same way as BrandsItemKey; it is used for the item named
 * BrandDetailsFiltersSorting.
 */
package app.brands.grid

import spanhelpers.ItemKeyFormatter

object FiltersItemKey : Function1<B.y_2, B.c_2> {
	override fun invoke(lazyItemScope: B.y_2): B.c_2 {
		val id = ItemKeyFormatter.spanOf(lazyItemScope, "\$this\$item")
		return B.c_2(id)
	}
}
