/*
 * Backs the shop list screen: it picks one shop store at construction and turns user actions into
 * Output events sent through onOutput. Given an offer id, shops load through loadByOffer on
 * shopsEvents; without one, loadByCity on shopsCache follows the FIAS id mapped from the shared
 * currentCity flow, so picking another city feeds the list. refresh and the error state both act
 * on that single store, while navigation is left to whoever handles the outputs.
 */
package app.ui.forecast

import app.errors.ErrorHandler
import app.ui.forecast.ShopsComponent.Output
import app.ui.utils.mapState
import app.ui.utils.stateOf
import catalog2.City
import catalog2.CityFiasId
import catalog2.OfferId
import catalog2.ShopCode
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import shops.ShopsSource
import app.loading.loadByCity
import app.loading.loadByOffer

class DefaultShopsComponent(
    componentContext: ComponentContext,
    private val onOutput: (Output) -> Unit,
    private val currentCity: MutableStateFlow<City>,
    offerId: OfferId?,
    errorHandler: ErrorHandler,
    shopsRepository: ShopsSource,
) : ShopsComponent, ComponentContext by componentContext {

    private val cityFiasFlow = currentCity.mapState(this) { city -> CityFiasId(city.cityFias) }

    /**
     * Decided once, since offerId is a constructor argument, so a component stays bound to either
     * an offer or a city for its whole life.
     */
    private val store = if (offerId != null) {
        shopsRepository.shopsEvents.loadByOffer(offerId)
    } else {
        shopsRepository.shopsCache.loadByCity(cityFiasFlow)
    }

    /**
     * True exactly when the offer-bound store was chosen; isCityChosen and openProductDetails both
     * read it.
     */
    private val hasCity = offerId != null

    private val error = store.stateOf(componentContext = this, errorHandler = errorHandler)

    override fun switchToMap() {
        onOutput(Output.SwitchToMapRequested)
    }

    override fun refresh() {
        store.refresh()
    }

    override fun openProductDetails() {
        // Opened for an offer: go back to its details, otherwise just pop back
        onOutput(if (hasCity) Output.ProductDetailsRequested else Output.PopBackRequested)
    }

    override fun getItems(): StateFlow<City> = currentCity

    override fun isCityChosen(): Boolean = hasCity

    override fun getErrorMessage(): StateFlow<*> = error

    override fun onShopClick(shopCode: ShopCode) {
        onOutput(Output.ShopDetailsRequested(shopCode))
    }

    override fun openCityChooser() {
        onOutput(Output.CityChoosingRequested)
    }
}
