/*
 * Draws one product cell of a two-column product grid as a function of (index, Composer, changed).
 * It emits a Box node with padding that depends on the column and a weight, and places a
 * ProductCard for products[index] inside it. The captured selection, filters and three click
 * handlers go unchanged to every card, and the index also becomes the card's position key.
 */
package banner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import app.catalog.ui4.ProductCard
import app.orders.events.ProductClickAdapter
import app.search.ui.CartClickHandler
import app.search.ui.FavoriteClickHandler
import catalog2.PositionData
import catalog2.OfferId
import catalog2.ProductId
import bridge.runComposable
import catalog2.Product as ProductInformation

class ProgramCardContent(
    private val products: List<ProductInformation>,
    private val selection: OfferId?,
    private val filters: List<ProductId>?,
    private val onItemClick: FavoriteClickHandler,
    private val onItemAction: ProductClickAdapter,
    private val onItemLongClick: CartClickHandler
) : Function3<Int, Composer, Int, Unit> {
    override fun invoke(index: Int, composer: Composer, changed: Int) {
        val dirty = if ((changed and 0xe) == 0) {
            changed or (if (composer.changed(index)) 4 else 2)
        } else {
            changed
        }
        // Skipping depends on the caller's flags as well as the index check; with changed 0, dirty
        // and 0x5b is at most 2, so the cell always composes.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Left column gets its gap on the end side, right column on the start side
            val column = index % 2
            // Worked example: index 0 is column 0, giving end 8dp and start 0dp; cells are 24dp
            // apart vertically.
            val padded = Modifier.fillMaxWidth().padding(
                start = if (column == 0) 0.dp else 8.dp,
                end = if (column == 0) 8.dp else 0.dp,
                bottom = 24.dp
            )
            require(1.0f > 0.0) { "invalid weight; must be greater than zero" }
            val weighted = padded.then(with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f, true) })

            // Box layout node emitted inline
            val measurePolicy = y.g_2.d(Alignment.TopStart, false)
            val compoundKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(weighted)
            val factory = C0.g_2.a_2.b_5
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<Any?>(composer).set(measurePolicy, C0.g_2.a_2.g_4)
            Updater<Any?>(composer).set(localMap, C0.g_2.a_2.f_4)
            val setCompositeKeyHash = C0.g_2.a_2.j
            if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                composer.updateRememberedValue(compoundKeyHash)
                composer.apply(compoundKeyHash, setCompositeKeyHash)
            }
            Updater<Any?>(composer).set(materialized, C0.g_2.a_2.d_4)

            // products[index] throws for an index past the list's end, so the grid's item count
            // must not exceed products.size.
            val product = products[index]
            // The position key is the index as text: index 5 gives PositionData("5").
            val key = PositionData(index.toString())
            // The compiled call's defaults mask (6273) left the modifier, isEnabled and both scopes at
            // their defaults.
            composer.runComposable {
                // A null filters list reaches the card as an empty list.
                ProductCard(
                    Modifier,
                    product,
                    null,
                    null,
                    key,
                    selection,
                    filters.orEmpty(),
                    true,
                    onItemClick,
                    onItemAction,
                    onItemLongClick,
                    null,
                    null,
                )
            }
            // Closes the Box node so the ProductCard becomes its child.
            composer.endNode()
        }
    }
}
