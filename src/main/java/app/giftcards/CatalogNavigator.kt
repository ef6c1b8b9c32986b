/*
 * Declares the contract for catalog navigation. Action lists the requests that can be raised. The
 * on* methods take toolbar and search input, the show, open and dismiss methods perform
 * navigation, and three holders expose state.
 */
package app.giftcards

import app.club.GiftCard
import app.ui.DialogControl
import catalog2.ToolbarCategoryCode
import kotlinx.coroutines.flow.StateFlow

interface CatalogNavigator {
    sealed interface Action {
        data object CatalogSearchRequested : Action
        data object ShopMapRequested : Action
        data class RegistrationRequested(val url: String) : Action
        data class ToolbarCategoryRequested(val categoryCode: ToolbarCategoryCode) : Action
    }
    fun dismiss()
    fun showShopMap()
    fun showCatalogSearch()
    fun openUrl(url: String)
    fun onCategorySelected(categoryCode: String)
    fun onSearchRequested()
    fun onShopMapRequested()
    fun handleEvent(action: GiftCard)

    /**
     * These flows are star-projected, so callers can collect them but cannot know their element
     * type from this interface.
     */
    val pageState: StateFlow<*>
    val searchState: StateFlow<*>
    val toolbarState: DialogControl<Unit, Unit>
}
