/*
 * Wraps in c_2 whatever ItemKeyFormatter.spanOf returns for the item and the literal "$this$item".
 */
package catalog

import B.c_2
import B.y_2
import spanhelpers.ItemKeyFormatter

object ItemIdLambda : (y_2) -> c_2 {
    override fun invoke(item: y_2) =
        c_2(
            ItemKeyFormatter.spanOf(item, "\$this\$item"),
        )
}
