package productdetail

import app.ui.utils.orZero
import paging.ProductsPage
import catalog2.ProductsData

object ReviewSummaryMapper : (ProductsPage) -> ProductsData {
    
    override fun invoke(data: ProductsPage): ProductsData {
        // Only the first summary counts; no summaries or a null amount give zero.
        return ProductsData.EMPTY.copy(
            totalCount = data.summaries.firstOrNull()?.totalAmount.orZero(),
            primaryTitle = data.items,
            secondaryTitle = data.hasMore(),
        )
    }
}
