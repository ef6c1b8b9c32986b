package app.beauty.component

import app.news2.NewsId
import app.ui.utils.LoadableState
import beauty.event.BeautyServicesInfo
import catalog2.ToolbarCategory
import catalog2.ToolbarCategoryCode
import kotlinx.coroutines.flow.StateFlow

/**
 * The beauty services list: the services info with its cards, the toolbar categories, and the
 * requests the list hands to RealBeautyServicesComponent (BeautyListOutputHandler).
 */
interface BeautyListComponent {

    val info: StateFlow<LoadableState<BeautyServicesInfo>>

    val toolbarCategories: StateFlow<LoadableState<List<ToolbarCategory>>>

    fun onServiceClick(id: NewsId)

    fun onRegistrationClick(url: String)

    fun onCategoryClick(categoryCode: String)

    fun onFindShopClick()

    fun onSearchClick()

    fun onRefresh()

    sealed interface Output {
        data class BeautyDetailsRequested(val id: NewsId) : Output
        data class CategoryRequested(val categoryCode: ToolbarCategoryCode) : Output
        data object FindShopRequested : Output
        data class RegistrationRequested(val stringifiedUrl: String) : Output
        data object SearchRequested : Output
    }
}
