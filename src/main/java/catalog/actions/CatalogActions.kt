package catalog.actions

import app.ui.utils.LoadableState
import catalog2.ToolbarCategory
import kotlinx.coroutines.flow.StateFlow

/**
 * The profile's contacts screen (HotlineComponent, HotlineContactKt): the catalog toolbar, the
 * hotline phone to call, and the messenger chats.
 */
interface CatalogActions {

    /** The hotline phone shown on the screen. */
    val searchQuery: String

    /** The catalog toolbar's categories. */
    val searchResults: StateFlow<LoadableState<List<ToolbarCategory>>>

    fun onCategoryClick(categoryCode: String)

    fun onSearchClick()

    /** Calls the hotline. */
    fun onSortClick()

    /** Opens the WhatsApp chat. */
    fun onClearClick()

    /** Opens the Telegram chat. */
    fun onCloseClick()

    /** Opens the VK chat. */
    fun onBackClick()

    sealed interface SearchAction {
        data object SearchRequested : SearchAction

        data class ToolbarCategoryRequested(val categoryCode: String) : SearchAction
    }
}
