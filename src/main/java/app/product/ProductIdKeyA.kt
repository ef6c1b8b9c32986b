/*
 * Builds a LazyItemKey from ItemKeyFormatter.itemSpan, applied to the item scope and a fixed
 * label.
 */
package app.product

import grid.LazyItemKey
import grid.LazyItemScope
import keys.ItemKeyFormatter

object ProductIdKeyA : (LazyItemScope) -> LazyItemKey {

    override fun invoke(itemScope: LazyItemScope)
            : LazyItemKey =
        LazyItemKey(ItemKeyFormatter.itemSpan(itemScope, "\$this\$item"))
}
