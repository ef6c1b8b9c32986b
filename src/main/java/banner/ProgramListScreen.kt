/*
 * Wraps a product list, selection, filters and click handlers in a (Composer, Int) function that
 * composes ProductsSection with them. The flags handed to ProductsSection come from the fixed
 * value 521 through updateChangedFlags, whatever changedFlags the caller passes.
 */
package banner

import garmelix.ActionFunctionAdapter
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.orders.events.ProductClickAdapter
import app.search.ui.CartClickHandler
import app.search.ui.FavoriteClickHandler
import catalog2.OfferId
import catalog2.ProductId
import model.ProductInformation

class ProgramListScreen(
    private val products: List<ProductInformation>,
    private val selection: OfferId?,
    private val filters: List<ProductId>?,
    private val onItemAction: ProductClickAdapter,
    private val onItemClick: FavoriteClickHandler,
    private val onItemLongClick: CartClickHandler,
    private val listener: ActionFunctionAdapter,
    changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        val flags = updateChangedFlags(521)
        // The received composer is passed straight through, so ProductsSection composes within the
        // caller's current group.
        ProductsSection(
            products,
            selection,
            filters,
            onItemAction,
            onItemClick,
            onItemLongClick,
            listener,
            composer,
            flags
        )
    }
}
