package shopmap

import android.Manifest
import analytics.EventHandler
import analytics.insider.InsiderEvents
import callbacks.StateActionDispatcher
import app.analytics.AnalyticsTracker
import app.callbacks.LocationActionDispatcher
import app.di8.ComponentFactory
import app.dialog.DialogButton
import app.dialog.StandardDialogData
import app.dialog.selectDialogData
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.events2.EventHandler as GalvenorEventHandler
import app.geo.CityGeoCoordinateRepository
import app.handlers.DialogActionDispatcher
import app.loading.loadByCity
import app.loading.loadByOffer
import app.map.MapCommand
import app.navigation.createOnBackCallback
import app.permissions.PermissionResult
import app.permissions.PermissionService
import app.replica.ListReplica
import app.resources.ResourceResolver
import app.shop.details.ShopComponent
import app.ui.DialogControl
import app.ui.createDialog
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
import com.valnodor.mobileapp.features.content.presentation.shops.ShopMapOutputHandler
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

class RealShopMapComponent(
    componentContext: ComponentContext,
    componentFactory: ComponentFactory,
    private val onOutput: ShopMapOutputHandler,
    private val currentCity: StateFlow<City>,
    offerId: OfferId?,
    private val errorHandler: ErrorHandler,
    private val shopsRepository: ShopsSource,
    private val cityGeoCoordinateRepository: CityGeoCoordinateRepository,
    private val permissionService: PermissionService,
    private val locationService: LocationService,
    private val externalAppService: AnalyticsTracker,
    insiderService: EventHandler,
    galvenorService: GalvenorEventHandler
) : ShopMapComponent, ComponentContext by componentContext {

    /**
     * Read on every update in offer mode to pick between zooming to the nearest pickup point and
     * zooming out to the current city.
     */
    private var zoomPending = true
    private val shopsFlow: ListReplica<List<Shop>>
    private val shopsState: StateFlow<LoadableState<List<Shop>>>
    /**
     * This is a rendezvous channel. send suspends until the map collects, and trySend drops the
     * command if no collector is waiting. Each command reaches only one collector.
     */
    private val intents: Channel<MapCommand> = Channel()
    private val intentFlow: Flow<MapCommand> = intents.receiveAsFlow()
    private val loading = MutableStateFlow(false)
    private val locationPermission = MutableStateFlow(false)
    private val selectedGeoCoordinate = MutableStateFlow(GeoCoordinate.defaultCoordinate)
    /**
     * This is true exactly when an offerId is given. It switches the whole component between offer
     * mode and city mode.
     */
    private val hasCity = offerId != null

    private val locationDialog =
        selectDialogData<StandardDialogData>("locationDialogControl")
    private val shopsNotFoundDialog =
        selectDialogData<StandardDialogData>("shopsNotFoundDialogControl")
    private val shopInfoDialog = createDialog<ShopComponent.Config, ShopComponent>(
            "shopInfoDialogControl",
            ShopInfoComponentFactory(componentFactory, this),
        )

    /**
     * Every resume emits SwitchToListRequested.
     */
    override fun onResume() {
        onOutput(ShopMapComponent.ShopMapEvent.SwitchToListRequested)
    }

    override fun onPause() {
        // Every pause refreshes shopsFlow, the replica behind getLocationFlow.
        shopsFlow.refresh()
    }

    /**
     * In offer mode this leads back to product details, otherwise to the profile.
     */
    override fun onDestroy() {
        onOutput(
            if (hasCity) {
                ShopMapComponent.ShopMapEvent.ProductDetailsRequested
            } else {
                ShopMapComponent.ShopMapEvent.ProfileRequested
            }
        )
    }

    override fun getMapCommands(): Flow<MapCommand> =
        intentFlow

    override fun getDialogHandler(): DialogControl<StandardDialogData, StandardDialogData> =
        locationDialog

    override fun getState(): StateFlow<City> {
        return currentCity
    }

    /**
     * This is true only in offer mode.
     */
    override fun isLocationAvailable() = hasCity

    init {
        val cityIds = mapLatest(currentCity, CityToItemMapper)
        // With an offer, this lists shops for that offer. Otherwise it uses the shared filter
        // replica. Its state is what getLocationFlow exposes.
        shopsFlow = when {
            offerId != null -> shopsRepository.shopsEvents
                .loadByOffer(offerId)
            else -> shopsRepository.shopsFilter
        }
        shopsState = shopsFlow.stateOf(this, errorHandler)
        // This is a second load that only drives map movement. In city mode it reloads whenever
        // the current city's id changes.
        val shopsUpdate = when {
            offerId != null -> shopsRepository.shopsEvents
                .loadByOffer(offerId)

            else -> shopsRepository.shopsCache
                .loadByCity(cityIds)
        }.stateOf(this, errorHandler)

        componentContext.backHandler.register(
            createOnBackCallback(
                onBack = StateActionDispatcher(5, this)
            )
        )

        insiderService.handle(InsiderEvents.shopsVisitedEvent)
        galvenorService.handleEvent(CategoryLabels.stores)

        // The grant is read synchronously so the sheet state is correct before the async request
        // below finishes.
        locationPermission.value = permissionService.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        // The result is not read here. locationPermission changes only through the check above and
        // a denial in onMyLocationClicked.
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            permissionService.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        when (hasCity) {
            // This re-runs on every city change as well as every shop update. States without data
            // are ignored, and each run launches its own coroutine.
            true -> shopsUpdate.combine(currentCity) { state, _ ->
                    state.data?.let { shops ->
                        if (zoomPending) {
                            lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler, action = ZoomInNearestPickupPoint(this, shops))
                        } else {
                            lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler, action = ZoomOutCurrentCity(this))
                        }
                    }
            }.launchIn(lifecycleCoroutineScope())

            // Only loaded lists arrive here. An empty list opens the not-found dialog. Otherwise
            // the map is fitted to all shop locations.
            false -> li.g_2.e(ShopsFlowAdapter(shopsUpdate))
                .onEach { shops ->
                    when {
                        shops.isEmpty() -> shopsNotFoundDialog.setResult(
                            StandardDialogData(
                                title = ResourceResolver.stringDesc(R.string.location_not_available),
                                text = ResourceResolver.stringDesc(R.string.location_not_available_desc),
                                positiveButton = DialogButton(
                                    text = ResourceResolver.stringDesc(R.string.ok_button_title),
                                    handler = DialogActionDispatcher(6, this)
                                )
                            )
                        )

                        else -> intents.send(MapCommand.MoveToBoundingBox(shops.map { it.shopLocation }))
                    }
                }
                .launchIn(lifecycleCoroutineScope())
        }
    }

    override fun getLoadingFlow(): MutableStateFlow<Boolean> = loading

    /**
     * Sheet visibility mirrors the location permission flag.
     */
    override fun getSheetVisible(): StateFlow<Boolean> = locationPermission

    override fun onMapReady() {
        // If no one is collecting map commands yet, ZoomIn is dropped instead of suspending.
        intents.trySend(MapCommand.ZoomIn)
    }

    override fun onShopClicked(shop: Shop) {
        shopInfoDialog.setResult(ShopComponent.Config(shop))
    }

    override fun getShopInfoFactory(): DialogControl<ShopComponent.Config, ShopComponent> =
        shopInfoDialog

    override fun getPopupHandler(): DialogControl<StandardDialogData, StandardDialogData> =
        shopsNotFoundDialog

    override fun onRetry() {
        onOutput(ShopMapComponent.ShopMapEvent.CityChoosingRequested)
    }

    override fun onMyLocationClicked() {
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            when (val permission =
                permissionService.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                is PermissionResult.Denied -> {
                    // Any denial hides the sheet, whatever the rationale flags say.
                    locationPermission.value = false
                    // The settings dialog appears only when rationale and permanent are both true.
                    // Other denials show nothing.
                    when (permission.rationale && permission.permanent) {
                        true -> locationDialog.setResult(
                            StandardDialogData(
                                title = ResourceResolver.stringDesc(R.string.location_dialog_title),
                                text = ResourceResolver.stringDesc(R.string.location_dialog_description),
                                positiveButton = DialogButton(
                                    text = ResourceResolver.stringDesc(R.string.location_dialog_button_title),
                                    handler = LocationActionDispatcher(5, this)
                                ),
                                negativeButton = DialogButton(
                                    text =  ResourceResolver.stringDesc(R.string.cancel_button_title),
                                    handler = locationDialog::dismiss
                                )
                            )
                        )

                        false -> {}
                    }
                }

                is PermissionResult.Granted -> lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler, action = RequestCurrentLocation(this))

            }
        }
    }

    override fun onBackClicked() {
        // Like ZoomIn, this is dropped when no collector is waiting.
        intents.trySend(MapCommand.ZoomOut)
    }

    override fun getShowListFlow(): MutableStateFlow<GeoCoordinate> = selectedGeoCoordinate

    override fun getLocationFlow() = shopsState
}
