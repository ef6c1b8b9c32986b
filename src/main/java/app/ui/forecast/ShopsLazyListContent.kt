/*
 * Adds one InfoCard per shop to a lazy list when invoked with a LazyListScope, and every card
 * shares the same selected flag and click callback.
 */
package app.ui.forecast

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import catalog2.Shop
import catalog2.ShopCode

class ShopsLazyListContent(
    private val shops: List<Shop>,
    private val selected: Boolean,
    private val onClick: (ShopCode) -> Unit,
) {
    operator fun invoke(
        scope: LazyListScope,
    ) {
        scope.items(shops) { shop ->
            InfoCard(
                shop = shop,
                selected = selected,
                onClick = onClick
            )
        }
    }
}
