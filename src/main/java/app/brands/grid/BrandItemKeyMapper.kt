/*
 * Has the same body as BrandItemIdMapper: it wraps ItemKeyFormatter.spanOf's result for a y_2
 * scope in a c_2.
 */
package app.brands.grid

import B.c_2
import B.y_2
import spanhelpers.ItemKeyFormatter

class BrandItemKeyMapper : (y_2) -> c_2 {
    override fun invoke(
        scope: y_2
    ): c_2 {
        return c_2(ItemKeyFormatter.spanOf(scope, "\$this\$item"))
    }

    companion object {
        val instance = BrandItemKeyMapper()
    }
}
