/*
 * Implements ShopComponent for one shop by building a store through ShopsLoader and exposing it as
 * a StateFlow. Refresh goes back to the store. Beauty-service, brand and event actions are only
 * forwarded to the parent through onOutput. Phone and map actions call ExternalAppService inside
 * safeRun with errorHandler.
 */
package shops.ui

import catalog2.BrandCode
import catalog2.ShopCode
import app.errors.ErrorHandler
import app.errors.safeRun
import app.external.ExternalAppService
import app.ui.utils.LoadableState
import app.ui.utils.stateOf
import app.news2.NewsId
import app.news2.WebNewsInfo
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.StateFlow
import app.algebra.ShopsLoader
import shops.ShopsSource
import app.algebra.ShopsStore
import shop.detail.DetailedShop

internal class ShopsComponentImpl(
    componentContext: ComponentContext,
    shopCode: String,
    private val externalAppService: ExternalAppService,
    private val errorHandler: ErrorHandler,
    shopsRepository: ShopsSource,
    private val onOutput: (ShopComponent.Output) -> Unit
) : ComponentContext by componentContext, ShopComponent {
    /**
     * The shop code string is wrapped in ShopCode and paired with the source's shopsFallback. The
     * store is built once, when the component is constructed.
     */
    private val store: ShopsStore = ShopsLoader.load(shopsRepository.shopsFallback, ShopCode(shopCode))
    /**
     * Property initializers run in declaration order, so store must stay declared above this line.
     * Otherwise it would still be unset when stateOf reads it.
     */
    override val state: StateFlow<LoadableState<DetailedShop>> = store.stateOf(this, errorHandler)

    override fun onRefresh() {
        store.refresh()
    }

    override fun requestBeautyService(eventId: NewsId) {
        onOutput(ShopComponent.Output.BeautyServiceRequested(eventId))
    }

    override fun callPhone(phone: String) {
        // Only the two actions that open outside apps go through safeRun. The rest just emit an
        // Output.
        safeRun(errorHandler) {
            externalAppService.callPhone(phone)
        }
    }

    override fun openBrandDetails(brandCode: BrandCode) {
        onOutput(ShopComponent.Output.BrandDetailsRequested(brandCode))
    }

    override fun openEventDetails(info: WebNewsInfo) {
        onOutput(ShopComponent.Output.EventDetailsRequested(info))
    }

    override fun openAddress(address: String) {
        safeRun(errorHandler) {
            externalAppService.openMap(address)
        }
    }
}
