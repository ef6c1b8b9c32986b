/*
 * Describes what the catalog screen needs from its logic: an observable, loadable list of toolbar
 * categories and one callback for each menu or toolbar click.
 */
package catalog.ui

import catalog2.ToolbarCategory
import catalog2.ToolbarCategoryCode
import com.valnodor.mobileapp.features.content.presentation.help.HelpComponent
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow
import pages.PageKey

interface CatalogComponent {
    val state: StateFlow<LoadableState<List<ToolbarCategory>>>

    fun onCategoryClick(category: ToolbarCategoryCode)
    fun onCatalogSearchClick()

    fun onShopsClick()
    fun onContactsClick()
    fun onFeedbackClick()
    fun onAboutAppClick()
    fun onDeliveryClick()
    fun onPageClick(page: PageKey)

    /**
     * These are the navigation requests a click can be turned into: catalog search, one category,
     * or a help page.
     */
    sealed interface Action {
        data object CatalogSearchRequested : Action

        data class CategoryRequested(
            val category: ToolbarCategoryCode,
        ) : Action

        data class ScreenRequested(
            val screen: HelpComponent.HelpPage,
        ) : Action
    }
}
