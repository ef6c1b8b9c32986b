/*
 * Contract between the shop list UI and its logic: state comes out as StateFlows and a city flag,
 * and user actions are methods whose implementations report navigation as Output events.
 */
package app.ui.forecast

import catalog2.City
import catalog2.ShopCode
import kotlinx.coroutines.flow.StateFlow

interface ShopsComponent {

    fun getItems(): StateFlow<City>

    fun getErrorMessage(): StateFlow<*>

    fun onShopClick(shopCode: ShopCode)

    fun isCityChosen(): Boolean

    fun refresh()

    fun openProductDetails()

    fun switchToMap()

    fun openCityChooser()

    /**
     * Sealed, so a when expression over Output must cover all five cases or add an else branch.
     */
    sealed interface Output {
        data object SwitchToMapRequested : Output
        data object ProductDetailsRequested : Output
        data object PopBackRequested : Output
        data object CityChoosingRequested : Output
        data class ShopDetailsRequested(val shopCode: ShopCode) : Output
    }
}
