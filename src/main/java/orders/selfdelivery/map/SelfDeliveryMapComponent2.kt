/*
 * Declares the contract of the self-delivery map screen. StateFlow properties expose current
 * values for map visibility, the loadable products, gifts and pickup points, the cart, the city,
 * the filter and the loading flags. mapCommandEvents is a plain Flow of MapCommand values, and
 * DialogControl fields carry the dialogs. The methods cover zoom, location, refresh, filters,
 * search and pickup-point selection.
 */
package orders.selfdelivery.map

import app.dialog.StandardDialogData
import app.map.MapCommand
import app.ui.DialogControl
import cart.Cart
import catalog2.City
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import order_placement.DeliveryMethodDetails
import order_placement.MapFrameCoordinate
import order_placement.PickupPoint
import order_placement.PickupPointsFilter
import order_placement.ProductsGiftsAndPickupPoints
import ru.mobileup.kmm_form_validation.control.InputControl

interface SelfDeliveryMapComponent {

    val isMapVisible: StateFlow<Boolean>

    val mapUpdates: StateFlow<LoadableState<ProductsGiftsAndPickupPoints>>

    /**
     * Declared as Flow rather than StateFlow, so callers get no value property to read and must
     * collect it.
     */
    val mapCommandEvents: Flow<MapCommand>

    val locationDialog: DialogControl<StandardDialogData, StandardDialogData>

    val aboutUnavailableOrderDialog: DialogControl<Unit, Unit>

    val selectedPickupPointDialog: DialogControl<PickupPoint, PickupPoint>

    val orderDialog: DialogControl<Unit, Unit>

    val cartState: StateFlow<LoadableState<Cart>>

    val currentCity: StateFlow<City?>

    val searchInput: InputControl

    val isLoading: StateFlow<Boolean>

    val isLocating: StateFlow<Boolean>

    val sheetVisible: StateFlow<Boolean>

    val isPickupSheetEnabled: StateFlow<Boolean>

    fun onCloseClick()

    fun onBackPressed()

    fun onZoomIn()

    fun onZoomOut()

    fun onMyLocationClick()

    fun refreshPickupPoints()

    fun onFrameCoordinateChanged(frame: MapFrameCoordinate, zoom: Float)

    fun onSelectedPickupDismissed()

    fun onZoomChanged(zoom: Float)

    fun onPickupClick(point: PickupPoint)

    fun selectPickupPoint(point: PickupPoint)

    fun dismissSelectedPickupPoint()

    fun onAddressSelected(address: String, isOrderAvailable: Boolean)

    fun toggleFirstFilter()

    fun toggleSecondFilter()

    fun clearSearch()

    val mapState: StateFlow<PickupPointsFilter>

    /**
     * Output is sealed, so its implementations are confined to this module and package; of the
     * three shown, only PickupPointChosen carries data, a SelfDelivery.
     */
    sealed interface Output {
        data object PopBackRequested : Output

        data class PickupPointChosen(val selfDelivery: DeliveryMethodDetails.SelfDelivery) : Output

        data object CityChooseRequested : Output
    }
}
