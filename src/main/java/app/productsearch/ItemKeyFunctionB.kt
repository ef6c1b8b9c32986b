/*
 * Singleton key function turning the scope's itemKey for the given literal into an ItemKey.
 */
package app.productsearch

import app.ui.utils.ItemScope

object ItemKeyFunctionB : Function1<ItemScope, ItemKey> {
    override fun invoke(p0: ItemScope): ItemKey = ItemKey(p0.itemKey("\$this\$item"))
}
