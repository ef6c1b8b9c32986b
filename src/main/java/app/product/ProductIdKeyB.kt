/*
 * Identical to ProductIdKeyA: a LazyItemKey from itemSpan over the scope and fixed label.
 */
package app.product

import grid.LazyItemKey
import grid.LazyItemScope
import keys.ItemKeyFormatter

object ProductIdKeyB : (LazyItemScope) -> LazyItemKey {

    override fun invoke(itemScope: LazyItemScope)
            : LazyItemKey =
        LazyItemKey(ItemKeyFormatter.itemSpan(itemScope, "\$this\$item"))
}
