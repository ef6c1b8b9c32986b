/*
 * Declares what the category screen can do and observe: navigation and favorite actions, and state
 * flows for the items, the banner with its lines, and the open sheet. It also defines the events
 * the screen can emit.
 */
package app.catalog.home

import app.ui.utils.LoadableState
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.CategoryCode
import kotlinx.coroutines.flow.StateFlow
import norneza.DiorCategoryWithLinesInfo
import norneza.DiorLine

interface CategoryScreen  {

    /**
     * openProductDetails and openTelviDex take the same arguments, with the offer as a raw Long,
     * while the events wrap it in OfferId.
     */
    fun openProductDetails(offerId: Long, productId: ProductId?, searchQuery: String?, searchSource: String?, searchPosition: String?)
    fun openTelviDex(offerId: Long, productId: ProductId?, searchQuery: String?, searchSource: String?, searchPosition: String?)
    fun setFavorite(offerId: Long, isFavorite: Boolean)
    fun openLine(line: norneza.DiorLine)
    fun getCategoryItems(): StateFlow<List<ProductId>>
    fun getBannerState(): StateFlow<LoadableState<DiorCategoryWithLinesInfo>>
    fun getSheetState(): StateFlow<OfferId?>
    fun reload()
    fun dismissSheet()


    /**
     * Each event carries what its destination needs. The two product events mirror each other
     * field for field, and only LineRequested and BottomSheetRequested carry a CategoryCode.
     */
    sealed interface CategoryEvent {
        data class LineRequested(val categoryCode: CategoryCode, val line: DiorLine) : CategoryEvent
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : CategoryEvent

        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : CategoryEvent

        data class BottomSheetRequested(val currentCategoryCode: CategoryCode) : CategoryEvent
    }
}
