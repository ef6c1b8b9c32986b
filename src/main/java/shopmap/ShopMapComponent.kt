/*
 * Declares the contract between the shop map screen and its logic. Lifecycle, retry, back,
 * location and shop-click callbacks go in, while the component exposes state flows, dialog
 * controls and a flow of map commands. ShopMapEvent lists the requests the component reports
 * outward.
 */
package shopmap

import app.dialog.StandardDialogData
import app.map.MapCommand
import app.shop.details.ShopComponent
import app.ui.DialogControl
import catalog2.City
import catalog2.Shop
import catalog2.ShopCode
import app.ui.utils.LoadableState
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface ShopMapComponent {

    fun onResume()

    fun onPause()

    val state: StateFlow<City>

    fun onRetry()

    fun onMapReady()

    fun onBackClicked()

    fun onDestroy()

    fun onMyLocationClicked()

    val dialogHandler: DialogControl<StandardDialogData, StandardDialogData>

    /**
     * The shops the map shows: the offer's shops, or all shops.
     */
    val locationFlow: StateFlow<LoadableState<List<Shop>>>

    /**
     * A plain Boolean rather than a flow, so readers get the value at the moment of reading and
     * are not notified when it changes.
     */
    val isLocationAvailable: Boolean

    /**
     * The device location, once read.
     */
    val showListFlow: StateFlow<GeoCoordinate>

    val loadingFlow: MutableStateFlow<Boolean>

    /**
     * Declared as a plain Flow instead of a StateFlow, so no current value can be read from it;
     * collectors receive the commands as they are emitted.
     */
    val mapCommands: Flow<MapCommand>

    val sheetVisible: MutableStateFlow<Boolean>

    val shopInfoFactory: DialogControl<ShopComponent.Config, ShopComponent>

    val popupHandler: DialogControl<StandardDialogData, StandardDialogData>

    fun onShopClicked(shop: Shop)

    /**
     * Four of the events are singletons; only ShopDetailsRequested carries data, the ShopCode of
     * the chosen shop.
     */
    sealed interface ShopMapEvent {
        data object CityChoosingRequested : ShopMapEvent
        data object ProfileRequested : ShopMapEvent
        data object ProductDetailsRequested : ShopMapEvent
        data object SwitchToListRequested : ShopMapEvent
        data class ShopDetailsRequested(val shopCode: ShopCode) : ShopMapEvent
    }
}
