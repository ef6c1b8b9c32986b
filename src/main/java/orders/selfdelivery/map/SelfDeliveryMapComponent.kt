/*
 * Drives a map screen for picking a pickup point or shop for self-delivery. Pickup points load for
 * a key made of the current city and a map frame; `onFrameCoordinateChanged` sets the frame once
 * zoomed in far enough, widening it by a widget distance, and a city change resets it. Loaded
 * points are joined with the cart items, then filtered by search text and the shop/pickup-point
 * filter into `mapUpdates`. Camera moves and zoom go to the view as `MapCommand`s through a small
 * buffered channel. Choosing a point can sync the cart with that point's stock, then selects and
 * confirms a delivery type, while the point dialog opens and the map centres on the point.
 */
package orders.selfdelivery.map

import app.cart2.CartRepository
import app.dialog.DialogButton
import app.dialog.StandardDialogData
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.external.ExternalAppService
import app.map.MapCommand
import app.orders2.OrderPlacementRepository
import app.permissions.PermissionResult
import app.permissions.PermissionService
import app.replica.combine
import app.replica.withKey
import app.resources.strResDesc
import app.orders.OrderDetailsProduct
import cart.Cart
import order_placement.CityWithFrameCoordinate
import app.ui.utils.map
import app.ui.DialogControl
import ru.mobileup.kmm_form_validation.control.InputControl
import ru.mobileup.kmm_form_validation.options.KeyboardCapitalization
import ru.mobileup.kmm_form_validation.options.KeyboardOptions
import app.ui.dialogControl
import app.ui.utils.LoadableState
import app.ui.utils.componentScope
import app.ui.utils.computed
import app.ui.utils.inputControl
import app.ui.utils.stateOf
import app.ui.utils.withProgress
import order_placement.ProductAmount
import catalog2.City
import catalog2.CityDataSource
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.R
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import location.LocationService
import order_placement.DeliveryMethodDetails
import order_placement.DeliveryMethodType
import order_placement.MapFrameCoordinate
import order_placement.PickupPoint
import order_placement.PickupPointsFilter
import order_placement.ProductsGiftsAndPickupPoints
import pickup.PickupPointInfo
import kotlin.math.PI
import kotlin.math.cos

/**
 * Results leave only through `output`: back navigation, a city-choice request, or the chosen point
 * wrapped as `DeliveryMethodDetails.SelfDelivery`.
 */
class RealSelfDeliveryMapComponent(
    componentContext: ComponentContext,
    private val output: (SelfDeliveryMapComponent.Output) -> Unit,
    cityDataSource: CityDataSource,
    private val errorHandler: ErrorHandler,
    internal val orderPlacementRepository: OrderPlacementRepository,
    cartRepository: CartRepository,
    internal val permissionService: PermissionService,
    private val locationService: LocationService,
    private val externalAppService: ExternalAppService,
) : ComponentContext by componentContext,
    SelfDeliveryMapComponent {

    /**
     * Last known device location, null until a lookup succeeds; each newly built frame carries it
     * as its centre.
     */
    private var currentCenter: GeoCoordinate? = null
    /**
     * Written only by `onFrameCoordinateChanged` and the city-change collector in `init`; it holds
     * the widened frame, not the visible one.
     */
    private val frame = MutableStateFlow<MapFrameCoordinate?>(null)
    override val currentCity: StateFlow<City?> = cityDataSource.currentCity
    /**
     * The key pairs the current city with the frame. The frame stays null until the first move at
     * zoom 10.5 or more, and is reset to null when the city changes.
     */
    private val pickupPointsKey =
        computed(currentCity, frame) { city, frame -> city?.let { CityWithFrameCoordinate(it, frame) } }
    override val cartState = cartRepository.getKeyedBasket().withKey(false).stateOf(this, errorHandler)
    val cartSummaryState = cartRepository.observeCart().stateOf(this, errorHandler)
    /**
     * Keyed by `pickupPointsKey`, so each city or frame change gives a new key;
     * `refreshPickupPoints` reloads the current one.
     */
    private val pickupPointsReplica =
        orderPlacementRepository.pickupPointsReplica.withKey(pickupPointsKey)
    override val orderDialog: DialogControl<Unit, Unit> = dialogControl(
        "orderDialogControl"
    )
    override val aboutUnavailableOrderDialog: DialogControl<Unit, Unit> = dialogControl(
        "aboutUnavailableOrderDialogControl"
    )

    override val searchInput: InputControl =
        inputControl(keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences))
    /**
     * The input's text flow, so each edit re-filters `mapUpdates`.
     */
    private val searchQuery = searchInput.text
    /**
     * Latest cart products and gifts, cached so `selectPickupPoint` can read them without waiting.
     * Both lists stay empty until the first combined emission.
     */
    private val pickupPointLists =
        MutableStateFlow(
            emptyList<OrderDetailsProduct>() to emptyList<Cart.Gift>(),
        )
    private val pickupPointsState =
        combine(orderPlacementRepository.cartItemsReplica, pickupPointsReplica) { order, pickupPoints ->
            pickupPointLists.value = Pair(order.products, order.gifts)
            ProductsGiftsAndPickupPoints(pickupPoints, order.products, order.gifts)
        }.stateOf(this, errorHandler)
    /**
     * Unfiltered points, or an empty list while nothing is loaded; suggestions in
     * `onAddressSelected` match against this list, not the filtered one.
     */
    private val visiblePickupPoints =
        computed(pickupPointsState) { it.data?.pickupPointContent?.pickupPoints.orEmpty() }
    /**
     * Starts with `PickupPointsFilter.ALL`; the two toggle methods each flip one flag on it.
     */
    override val mapState = MutableStateFlow(PickupPointsFilter.ALL)
    /**
     * Recomputed when the load state, the query or the filter changes; `filtered` is applied to
     * the loaded value.
     */
    override val mapUpdates: StateFlow<LoadableState<ProductsGiftsAndPickupPoints>> =
        computed(
            pickupPointsState,
            searchQuery,
            mapState,
        ) { state, query, filter ->
            state.map { it.filtered(query, filter) }
        }
    /**
     * The dialog's result is the data it was opened with.
     */
    override val locationDialog: DialogControl<StandardDialogData, StandardDialogData> =
        dialogControl("locationDialogControl") { data: StandardDialogData, _, _ -> data }
    override val selectedPickupPointDialog: DialogControl<PickupPoint, PickupPoint> =
        dialogControl("selectedPickupPointDialogControl") { point: PickupPoint, _, _ -> point }
    /**
     * Closed by back and by choosing an address; reopened when the selected-point dialog is
     * dismissed.
     */
    override val sheetVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isLocating: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * True only while at least one unfiltered point is loaded.
     */
    override val isPickupSheetEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isMapVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Holds up to 2 undelivered commands. `trySend` drops a command when the buffer is full, while
     * `send` in the city collector suspends until there is room. `receiveAsFlow` gives each
     * command to one collector only.
     */
    internal val mapCommands: Channel<MapCommand> = Channel(2)
    override val mapCommandEvents: Flow<MapCommand> = mapCommands.receiveAsFlow()

    init {
        // Checks the permission without asking for it, and only stores the location; the camera is
        // not moved.
        componentScope.safeLaunch(errorHandler) {
            if (permissionService.isGranted("android.permission.ACCESS_FINE_LOCATION")) {
                showCurrentLocation()
            }
        }
        visiblePickupPoints
            .onEach { pickupPoints ->
                isPickupSheetEnabled.value = pickupPoints.isNotEmpty()
            }
            .launchIn(componentScope)
        // Keyed on `cityFias`, so a repeated emission of the same city neither resets the frame
        // nor moves the camera.
        currentCity
            .filterNotNull()
            .distinctUntilChangedBy { it.cityFias }
            .onEach { city ->
                // The old city's frame would limit the new city's points to the old area.
                frame.value = null
                // Zoom 10 is below the 10.5 threshold, so the frame stays null after this move
                // until the user zooms in.
                mapCommands.send(MapCommand.MoveTo(orderPlacementRepository.getCityCoordinate(city), 10f))
            }
            .launchIn(componentScope)
    }

    /**
     * Stores the location only; no progress flag and no camera command.
     */
    private fun showCurrentLocation() {
        componentScope.safeLaunch(errorHandler) {
            currentCenter = locationService.getCurrentLocation()
        }
    }

    /**
     * `isLocating` is true during the lookup. Zoom 15 is above 10.5, so the frame events from this
     * move can set a new frame.
     */
    private fun moveToCurrentLocation() {
        componentScope.safeLaunch(errorHandler) {
            withProgress(isLocating) {
                val location = locationService.getCurrentLocation()
                currentCenter = location
                mapCommands.trySend(MapCommand.MoveTo(location, 15f))
            }
        }
    }

    /**
     * Back closes the sheet first and leaves the screen only when the sheet is already hidden.
     */
    override fun onBackPressed() {
        if (sheetVisible.value) {
            sheetVisible.value = false
        } else {
            output(SelfDeliveryMapComponent.Output.PopBackRequested)
        }
    }

    override fun onPickupClick(pickupPoint: PickupPoint) {
        // Errors here are not reported. `clear()` runs first, so the point is sent out only if
        // clearing completes.
        componentScope.safeLaunch(errorHandler, reportErrors = false) {
            orderPlacementRepository.clear()
            output(
                SelfDeliveryMapComponent.Output.PickupPointChosen(
                    DeliveryMethodDetails.SelfDelivery(pickupPoint),
                ),
            )
        }
    }

    override fun onFrameCoordinateChanged(
        coordinate: MapFrameCoordinate,
        currentZoom: Float,
    ) {
        // simple resolve radius in min zoom level
        if (currentZoom >= 10.5f) {
            // A frame lying inside the already loaded one needs no reload
            frame.value.let {
                // With a null frame `it?.contains` gives null, so the check fails and a frame is
                // built. Because the stored frame is widened, small pans inside the margin skip
                // the reload.
                if (it?.contains(coordinate.topLeft) == true &&
                    it.contains(coordinate.topRight) == true &&
                    it.contains(coordinate.bottomLeft) == true &&
                    it.contains(coordinate.bottomRight) == true
                ) {
                    return
                }
            }
            // Each event launches its own coroutine, so with rapid moves the last one to finish
            // sets the frame.
            componentScope.safeLaunch(errorHandler) {
                // Example: widget latitude 2.2264 gives 0.02 degrees. At latitude 60 degrees, cos
                // is 0.5, so a longitude degree is 55.66, and widget longitude 5.566 gives 0.1
                // degrees.
                val widgetDistance = orderPlacementRepository.getWidgetDistance()
                // The frame is widened by the widget size; one degree of latitude is about 111.32 km
                val latitudeDelta = widgetDistance.latitude / 111.32
                // Mean latitude of the two diagonal corners in radians; the cosine shrinks a
                // longitude degree away from the equator.
                val longitudeDegreeLength =
                    cos((coordinate.topLeft.lat + coordinate.bottomRight.lat) / 2 * (PI / 180.0)) * 111.32
                // Only `topLeft` moves, up and to lower longitude, and only `bottomRight` moves,
                // down and to higher longitude; the other two corners keep their values.
                frame.value =
                    MapFrameCoordinate(
                        GeoCoordinate(
                            coordinate.topRight.lat,
                            coordinate.topRight.lng,
                        ),
                        GeoCoordinate(
                            coordinate.topLeft.lat + latitudeDelta,
                            coordinate.topLeft.lng - widgetDistance.longitude / longitudeDegreeLength,
                        ),
                        GeoCoordinate(
                            coordinate.bottomRight.lat - latitudeDelta,
                            widgetDistance.longitude / longitudeDegreeLength + coordinate.bottomRight.lng,
                        ),
                        GeoCoordinate(
                            coordinate.bottomLeft.lat,
                            coordinate.bottomLeft.lng,
                        ),
                        currentCenter,
                    )
            }
        }
    }

    /**
     * Close asks for a city choice instead of popping back.
     */
    override fun onCloseClick() {
        output(SelfDeliveryMapComponent.Output.CityChooseRequested)
    }

    override fun refreshPickupPoints() {
        pickupPointsReplica.refresh()
    }

    /**
     * A suggestion must equal a point's address exactly; with no match only the sheet closes. Free
     * text goes into the search input and filters the map instead.
     */
    override fun onAddressSelected(
        address: String,
        isSuggestion: Boolean,
    ) {
        sheetVisible.value = false
        if (isSuggestion) {
            val pickupPoint =
                visiblePickupPoints.value.firstOrNull { it.address == address }
            if (pickupPoint != null) {
                selectPickupPoint(pickupPoint)
            }
        } else {
            searchInput.setText(address)
        }
    }

    override fun clearSearch() {
        // Does nothing when the text is already empty.
        searchInput.takeIf { it.text.value.isNotEmpty() }?.setText("")
    }

    /**
     * The first filter controls shops, the second controls pickup points.
     */
    override fun toggleFirstFilter() {
        mapState.update {
            it.copy(shopsEnable = !it.shopsEnable)
        }
    }

    override fun toggleSecondFilter() {
        mapState.update {
            it.copy(pickupPointsEnable = !it.pickupPointsEnable)
        }
    }

    override fun onMyLocationClick() {
        componentScope.safeLaunch(errorHandler) {
            // Asks for the permission; any result other than the two handled below does nothing.
            val result = permissionService.requestPermission("android.permission.ACCESS_FINE_LOCATION")
            when {
                result is PermissionResult.Granted -> {
                    moveToCurrentLocation()
                }
                // Shows the settings dialog only for a permanent denial that was also fast; its
                // confirm button opens app settings and closes the dialog.
                result is PermissionResult.Denied && result.permanentlyDenied && result.fastDenial -> {
                    (locationDialog).setResult(
                        StandardDialogData(
                            title = R.string.location_permission_title.strResDesc(),
                            message = R.string.location_permission_message.strResDesc(),
                            confirmButton =
                                DialogButton(
                                    text = R.string.location_permission_open_settings.strResDesc(),
                                    action = {
                                        externalAppService.openAppSettings()
                                        locationDialog.dismiss()
                                    },
                                ),
                            dismissButton =
                                DialogButton(
                                    text = R.string.location_permission_cancel.strResDesc(),
                                    action = locationDialog::dismiss,
                                ),
                        ),
                    )
                }
            }
        }
    }

    /**
     * All three zoom commands use `trySend` and are dropped when the buffer is full.
     */
    override fun onZoomIn() {
        mapCommands.trySend(MapCommand.ZoomIn)
    }

    override fun onZoomOut() {
        mapCommands.trySend(MapCommand.ZoomOut)
    }

    override fun onZoomChanged(newZoom: Float) {
        mapCommands.trySend(MapCommand.SetZoom(newZoom))
    }

    override fun selectPickupPoint(pickupPoint: PickupPoint) {
        // Reads the cached cart lists synchronously, before the coroutine starts.
        pickupPointLists.value.let {
            val pickupPointInfo =
                PickupPointInfo(
                    pickupPoint,
                    it.first,
                    it.second,
                )

            componentScope.safeLaunch(errorHandler) {
                withProgress(isLoading) {
                    // With no loaded data the cart sync and delivery selection are skipped, but
                    // the dialog and camera move below still happen.
                    val mapData = pickupPointsState.value.data ?: return@withProgress
                    // True if any cart product is missing from the point or has a different
                    // amount. Example: cart A×3 and point A×2 gives true. An empty cart gives
                    // false.
                    val shouldUpdate =
                        pickupPointInfo.products.any { currentProduct: OrderDetailsProduct ->
                            val pickupProduct =
                                pickupPoint.availableProductsAndGifts.find { it.productId == currentProduct.id }

                            pickupProduct == null || currentProduct.amount != pickupProduct.amount
                        }

                    if (shouldUpdate) {
                        // Passes the point's available items together with the current items from
                        // the loaded data.
                        orderPlacementRepository.updateCartItems(
                            pickupPoint.availableProductsAndGifts,
                            mapData.items.map { ProductAmount(it.productId, it.amount) },
                        )
                    }
                    // Branches are checked in order. A non-shop with `fulfillmentTypeId` "sfs" and
                    // type "pickupservice" gives `NBDPVZDelivery`; "sfs" with any other type gives
                    // `NBDPostmate`.
                    val deliveryType =
                        when {
                            pickupPoint.isShop -> DeliveryMethodType.ToShopDelivery
                            pickupPoint.fulfillmentTypeId != "sfs" -> DeliveryMethodType.PickupDelivery
                            pickupPoint.type == "pickupservice" -> DeliveryMethodType.NBDPVZDelivery
                            else -> DeliveryMethodType.NBDPostmate
                        }
                    // The selection is made before it is confirmed.
                    orderPlacementRepository.selectDeliveryType(deliveryType, pickupPoint.id)
                    orderPlacementRepository.confirmSelection()
                }
            }
            // Opens at once, without waiting for the coroutine above.
            selectedPickupPointDialog.setResult(pickupPoint)
            // The camera moves only when the point has a location.
            pickupPoint.location?.let {
                mapCommands.trySend(MapCommand.MoveTo(it, 15f))
            }
        }
    }

    override fun dismissSelectedPickupPoint() {
        (selectedPickupPointDialog).dismiss()
    }

    /**
     * Unlike `dismissSelectedPickupPoint`, this also reopens the sheet.
     */
    override fun onSelectedPickupDismissed() {
        (selectedPickupPointDialog).dismiss()
        sheetVisible.value = true
    }
}
