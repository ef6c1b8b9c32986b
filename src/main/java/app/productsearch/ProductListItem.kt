/*
 * Composes one lazy grid cell for the product at the given index: it works out whether the product
 * starts selected and highlighted, then wraps a ProductCard in an AnimatedOverlay. The tap action
 * writes to the shared selectedIds list by adding the product's id, and the highlight comes from
 * rememberHasKey checked against the grid state. Each remembered value sits in its own replace
 * group, so the slots keep a fixed order across recompositions.
 */
package app.productsearch

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.catalog.ui4.AnimatedOverlay
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductId
import catalog2.SearchQuery
import catalog2.SearchQueryData
import catalog2.SourceData
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableFloatState
import bridge.runComposable
import app.ui.utils.rememberHasKey

class ProductListItem(
    val products: List<Product>,
    val state: LazyGridState,
    val listState: MutableState<*>,
    val selectedIds: SnapshotStateList<Long>,
    val filterState: SearchQuery,
    val filter: OfferId?,
    val selectedFilters: List<ProductId>,
    val onToggle: (ProductId, Boolean) -> Unit,
    val onSelect: (OfferId, ProductId, SearchQueryData, SourceData, PositionData) -> Unit,
    val onRemove: (OfferId, ProductId, SearchQueryData, SourceData, PositionData) -> Unit,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(p1: LazyGridItemScope, p2: Int, p3: Composer, p4: Int) {
        var changed = p4
        // When the caller's flags carry no bits for a parameter, they are filled in here: 4 or 32
        // if the composer reports a change, and 2 or 16 otherwise.
        if ((p4 and 6) == 0) {
            changed = (if (p3.changed(p1)) 4 else 2) or p4
        }
        if ((p4 and 48) == 0) {
            changed = changed or if (p3.changed(p2)) 32 else 16
        }
        if (p3.shouldExecute((changed and 147) != 146, changed and 1)) {
            // An index outside products throws here, before any group has been opened.
            val product = products[p2]
            p3.startReplaceGroup(1770096977)
            p3.startReplaceGroup(-358542849)
            // Selection is read once, when the item is first composed
            var containsByProductId = p3.rememberedValue()
            if (containsByProductId == Composer.Empty) {
                containsByProductId = selectedIds.contains(product.productId.value)
                p3.updateRememberedValue(containsByProductId)
            }
            val isSelected = containsByProductId as Boolean
            p3.endReplaceGroup()
            p3.startReplaceGroup(-358539996)
            // A selected product is always highlighted. Otherwise the highlight depends on whether
            // rememberHasKey finds the key that S1.a_2.a returns for the product name.
            val isHighlighted = if (!isSelected) {
                val format = S1.a_2.a(product.name, "product ")
                var hasKey = false
                p3.runComposable { hasKey = rememberHasKey(state, format, true) }
                hasKey
            } else {
                true
            }
            p3.endReplaceGroup()
            p3.startReplaceGroup(-358531499)
            val tmp = p3.changed(product)
            var action = p3.rememberedValue()
            // The action is rebuilt whenever product changes, so it never adds a stale product's
            // id. Tapping twice adds the id twice, because the list accepts duplicates.
            if (tmp || action == Composer.Empty) {
                action = { selectedIds.add(product.productId.value); Unit }
                p3.updateRememberedValue(action)
            }
            @Suppress("UNCHECKED_CAST")
            val onSelectProduct = action as () -> Unit
            p3.endReplaceGroup()
            // The card content is remembered under a fixed key and built as a SearchBarContent,
            // which receives the grid index as its resultCount.
            val content = rememberComposableLambda(
                -1618180444,
                p3,
                SearchBarContent(
                    p2,
                    filterState,
                    product,
                    filter,
                    selectedFilters,
                    onToggle,
                    onSelect,
                    onRemove,
                ),
            )
            p3.runComposable {
                // listState is cast to MutableFloatState?, so it must hold a float state or null;
                // any other state throws here.
                AnimatedOverlay(isSelected, onSelectProduct, { modifier -> content.invoke(modifier, currentComposer, 0) }, listState as MutableFloatState?, isHighlighted)
            }
            p3.endReplaceGroup()
        } else {
            p3.skipToGroupEnd()
        }
    }
}
