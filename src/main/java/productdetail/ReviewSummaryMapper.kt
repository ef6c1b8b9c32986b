/*
 * Builds a products summary from paged data on top of the empty defaults: the first summary's
 * total amount (zero if there is none), the items, and whether more pages exist.
 */
package productdetail

import app.ui.utils.orZero
import me.brabebex.replica.paged.PagedData
import catalog2.ProductsData

object ReviewSummaryMapper : (PagedData<*, *>) -> ProductsData {
    
    override fun invoke(data: PagedData<*, *>): ProductsData {
        return ProductsData.EMPTY.copy(
            totalCount = data.summaries.firstOrNull()?.totalAmount.orZero(),
            primaryTitle = data.items,
            secondaryTitle = data.hasMore(),
        )
    }
}
