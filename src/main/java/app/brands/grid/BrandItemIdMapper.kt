/*
 * Wraps the key from ItemKeyFormatter.spanOf for a y_2 scope in a c_2, through one shared
 * instance.
 */
package app.brands.grid

import B.c_2
import B.y_2
import spanhelpers.ItemKeyFormatter

class BrandItemIdMapper : (y_2) -> c_2 {
    override fun invoke(
        scope: y_2
    ): c_2 {
        return c_2(ItemKeyFormatter.spanOf(scope, "\$this\$item"))
    }

    companion object {
        val instance = BrandItemIdMapper()
    }
}
