/*
 * Defines what the shop detail screen can do: the UI reads one loadable shop state and calls these
 * actions, and the actions that need a parent to navigate come out as Output events.
 */
package shops.ui

import catalog2.BrandCode
import app.ui.utils.LoadableState
import app.news2.NewsId
import app.news2.WebNewsInfo
import kotlinx.coroutines.flow.StateFlow
import shop.detail.DetailedShop

interface ShopComponent {
    val state: StateFlow<LoadableState<DetailedShop>>

    fun onRefresh()
    fun requestBeautyService(eventId: NewsId)
    fun callPhone(phone: String)
    fun openBrandDetails(brandCode: BrandCode)
    fun openEventDetails(info: WebNewsInfo)
    fun openAddress(address: String)

    /**
     * Each variant carries only the id or info a parent needs to act on. Phone and address actions
     * have no variant, so they are handled by the component itself.
     */
    sealed interface Output {
        data class BeautyServiceRequested(val eventId: NewsId) : Output
        data class BrandDetailsRequested(val brandCode: BrandCode) : Output
        data class EventDetailsRequested(val info: WebNewsInfo) : Output
    }
}
