/*
 * Drives the shop map screen: it loads shops either for a given offer or for the current city,
 * turns shop updates into map commands or dialogs, and handles location permission and back
 * presses. Map commands pass through the intents channel, which the map reads as mapCommands. With
 * an offerId, each shop or city update launches a zoom chosen by zoomPending. Without one, a
 * non-empty shop list moves the map to fit all shops, and an empty list shows a not-found dialog.
 * Coroutines are started in the lifecycle coroutine scope.
 */
package shopmap

import android.Manifest
import analytics.EventHandler
import deeplink2.DeepLinkEvents as InsiderEvents
import app.external.ExternalAppService
import app.di8.ComponentFactory
import app.dialog.DialogButton
import app.dialog.StandardDialogData
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.events2.EventHandler as GalvenorEventHandler
import app.geo.CityGeoCoordinateRepository
import app.loading.loadByCity
import app.loading.loadByOffer
import app.map.MapCommand
import com.arkivanov.essenty.backhandler.BackCallback
import app.permissions.PermissionResult
import app.permissions.PermissionService
import me.brabebex.replica.single.Replica
import app.resources.strResDesc
import app.shop.details.ShopComponent
import app.ui.DialogControl
import app.ui.dialogControl
import app.ui.utils.LoadableState
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.mapLatest
import app.ui.utils.stateOf
import catalog.categories.CategoryLabels
import catalog2.City
import catalog2.OfferId
import catalog2.Shop
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.R
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import location.LocationService
import shops.ShopsSource
import shops.shopsToEntities
import me.brabebex.replica.algebra.normal.map

class RealShopMapComponent(
    componentContext: ComponentContext,
    componentFactory: ComponentFactory,
    internal val onOutput: (ShopMapComponent.ShopMapEvent) -> Unit,
    internal val currentCity: StateFlow<City>,
    offerId: OfferId?,
    internal val errorHandler: ErrorHandler,
    private val shopsRepository: ShopsSource,
    internal val cityGeoCoordinateRepository: CityGeoCoordinateRepository,
    private val permissionService: PermissionService,
    internal val locationService: LocationService,
    private val externalAppService: ExternalAppService,
    insiderService: EventHandler,
    galvenorService: GalvenorEventHandler
) : ShopMapComponent, ComponentContext by componentContext {

    /**
     * Starts true, so the first offer-case update takes the nearest-pickup-point zoom rather than
     * the city zoom-out.
     */
    internal var zoomPending = true
    private val shopsFlow: Replica<List<Shop>>
    private val shopsState: StateFlow<LoadableState<List<Shop>>>
    /**
     * A rendezvous channel: send suspends until a collector of mapCommands takes the command,
     * while trySend fails at once if no collector is waiting.
     */
    internal val intents: Channel<MapCommand> = Channel()
    /**
     * receiveAsFlow hands each command to one collector only, so two collectors would split the
     * commands between them.
     */
    private val intentFlow: Flow<MapCommand> = intents.receiveAsFlow()
    internal val loading = MutableStateFlow(false)
    internal val locationPermission = MutableStateFlow(false)
    internal val selectedGeoCoordinate = MutableStateFlow(GeoCoordinate.defaultCoordinate)
    /**
     * True exactly when an offerId was passed. It picks the reaction branch in init, the output
     * sent on destroy, and the value of isLocationAvailable.
     */
    private val hasCity = offerId != null

    /**
     * The factory lambda returns the dialog data unchanged, so whatever is passed to setResult is
     * what the dialog shows.
     */
    internal val locationDialog: DialogControl<StandardDialogData, StandardDialogData> =
        dialogControl("locationDialogControl") { data: StandardDialogData, _, _ -> data }
    private val shopsNotFoundDialog: DialogControl<StandardDialogData, StandardDialogData> =
        dialogControl("shopsNotFoundDialogControl") { data: StandardDialogData, _, _ -> data }
    /**
     * The factory gets this component as well, so each ShopComponent is built from a Config and
     * has access to this screen.
     */
    internal val shopInfoDialog: DialogControl<ShopComponent.Config, ShopComponent> = dialogControl(
            "shopInfoDialogControl",
            ShopInfoComponentFactory(componentFactory, this),
        )

    override fun onResume() {
        onOutput(ShopMapComponent.ShopMapEvent.SwitchToListRequested)
    }

    override fun onPause() {
        // Refreshes only shopsFlow, which feeds shopsState and locationFlow; shopsUpdate, which
        // drives the map reactions, is a separate replica.
        shopsFlow.refresh()
    }

    override fun onDestroy() {
        // The offer case (hasCity) reports ProductDetailsRequested; otherwise ProfileRequested is
        // reported.
        onOutput(
            if (hasCity) {
                ShopMapComponent.ShopMapEvent.ProductDetailsRequested
            } else {
                ShopMapComponent.ShopMapEvent.ProfileRequested
            }
        )
    }

    override val mapCommands: Flow<MapCommand> =
        intentFlow

    override val dialogHandler: DialogControl<StandardDialogData, StandardDialogData>
        get() = locationDialog

    override val state: StateFlow<City>
        get() = currentCity

    override val isLocationAvailable get() = hasCity

    init {
        // Maps each emitted City to its CityFiasId. Only the city branch of shopsUpdate uses it.
        val cityIds = mapLatest(currentCity, CityToItemMapper)
        // With an offer, shops come from loadByOffer; otherwise the filter source is mapped
        // through shopsToEntities.
        shopsFlow = when {
            offerId != null -> shopsRepository.shopsEvents
                .loadByOffer(offerId)
            else -> shopsRepository.shopsFilter.map(shopsToEntities)
        }
        shopsState = shopsFlow.stateOf(this, errorHandler)
        // A second replica chosen by the same offerId test. In the city case it loads from
        // shopsCache by cityIds, so its source differs from shopsFlow's.
        val shopsUpdate = when {
            offerId != null -> shopsRepository.shopsEvents
                .loadByOffer(offerId)

            else -> shopsRepository.shopsCache
                .loadByCity(cityIds)
        }.stateOf(this, errorHandler)

        // The callback is enabled by default, so back presses reach onBackClicked, which sends
        // ZoomOut to the map.
        componentContext.backHandler.register(
            BackCallback(onBack = ::onBackClicked)
        )

        // Both analytics events are sent each time the component is constructed.
        insiderService.handle(InsiderEvents.shopsVisitedEvent)
        galvenorService.handleEvent(CategoryLabels.stores)

        // The current grant state is read synchronously first, so sheetVisible has a value before
        // the asynchronous request below finishes; that request's result is not stored here.
        locationPermission.value = permissionService.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            permissionService.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // The offer branch combines with currentCity, so either a new shop state or a city change
        // re-runs the block; states without data do nothing, and each run launches a fresh zoom
        // coroutine.
        when (hasCity) {
            true -> shopsUpdate.combine(currentCity) { state, _ ->
                    state.data?.let { shops ->
                        if (zoomPending) {
                            lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) { ZoomInNearestPickupPoint(this@RealShopMapComponent, shops)() }
                        } else {
                            lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) { ZoomOutCurrentCity(this@RealShopMapComponent)() }
                        }
                    }
            }.launchIn(lifecycleCoroutineScope())

            // The city branch receives only states that carry data. For example, a list of three
            // shops sends one MoveToBoundingBox with their three locations, while an empty list
            // opens the not-found dialog, whose OK button dismisses it.
            false -> li.g_2.e(ShopsFlowAdapter(shopsUpdate))
                .onEach { shops ->
                    when {
                        shops.isEmpty() -> shopsNotFoundDialog.setResult(
                            StandardDialogData(
                                title = R.string.location_not_available.strResDesc(),
                                message = R.string.location_not_available_desc.strResDesc(),
                                confirmButton = DialogButton(
                                    text = R.string.ok_button_title.strResDesc(),
                                    action = shopsNotFoundDialog::dismiss
                                )
                            )
                        )

                        else -> intents.send(MapCommand.MoveToBoundingBox(shops.map { it.location }))
                    }
                }
                .launchIn(lifecycleCoroutineScope())
        }
    }

    override val loadingFlow: MutableStateFlow<Boolean> get() = loading

    /**
     * The sheet visibility is the permission flag itself, so the sheet follows every change to
     * locationPermission.
     */
    override val sheetVisible: MutableStateFlow<Boolean> get() = locationPermission

    override fun onMapReady() {
        // trySend does not wait, so ZoomIn is dropped if nothing is collecting mapCommands at that
        // moment.
        intents.trySend(MapCommand.ZoomIn)
    }

    override fun onShopClicked(shop: Shop) {
        // Setting a Config opens the shop info dialog; its ShopComponent is built by
        // ShopInfoComponentFactory.
        shopInfoDialog.setResult(ShopComponent.Config(shop))
    }

    override val shopInfoFactory: DialogControl<ShopComponent.Config, ShopComponent>
        get() = shopInfoDialog

    override val popupHandler: DialogControl<StandardDialogData, StandardDialogData>
        get() = shopsNotFoundDialog

    override fun onRetry() {
        onOutput(ShopMapComponent.ShopMapEvent.CityChoosingRequested)
    }

    override fun onMyLocationClicked() {
        // Denied clears the flag. The settings dialog appears only when the result is both
        // permanentlyDenied and fastDenial; for example, permanentlyDenied without fastDenial
        // shows nothing. Granted launches RequestCurrentLocation in a separate coroutine.
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            when (val permission =
                permissionService.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                is PermissionResult.Denied -> {
                    locationPermission.value = false
                    when (permission.permanentlyDenied && permission.fastDenial) {
                        true -> locationDialog.setResult(
                            StandardDialogData(
                                title = R.string.location_dialog_title.strResDesc(),
                                message = R.string.location_dialog_description.strResDesc(),
                                confirmButton = DialogButton(
                                    text = R.string.location_dialog_button_title.strResDesc(),
                                    action = ::openAppSettings
                                ),
                                dismissButton = DialogButton(
                                    text =  R.string.cancel_button_title.strResDesc(),
                                    action = locationDialog::dismiss
                                )
                            )
                        )

                        false -> {}
                    }
                }

                is PermissionResult.Granted -> lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) { RequestCurrentLocation(this@RealShopMapComponent)() }

            }
        }
    }

    /** The location dialogs' button: the app's system settings, where location can be allowed. */
    internal fun openAppSettings() {
        // The dialog is dismissed after opening settings, so it is not still showing when the user
        // returns.
        externalAppService.openAppSettings()
        locationDialog.dismiss()
    }

    override fun onBackClicked() {
        // Like onMapReady, this uses trySend and does not suspend, so the command is lost when no
        // collector is waiting.
        intents.trySend(MapCommand.ZoomOut)
    }

    /**
     * Starts at GeoCoordinate.defaultCoordinate until something sets selectedGeoCoordinate.
     */
    override val showListFlow: StateFlow<GeoCoordinate> get() = selectedGeoCoordinate

    /**
     * Exposes shopsState, which is built from shopsFlow, not from shopsUpdate.
     */
    override val locationFlow get() = shopsState
}
