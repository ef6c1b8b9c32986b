/*
 * Builds the shops map screen in Compose. ShopsScreen wraps ShopsScreenContent in a toolbar
 * scaffold. ShopsScreenContent collects the component's state flows and, once the loadable shop
 * list resolves, passes the shops and flags to ShopsContent. ShopsContent keeps a MapViewHolder
 * and a UserLocationController across recompositions, gives them to the map as markers, and
 * overlays the zoom controls and MyLocationButton. A shop details bottom sheet and two dialogs
 * come after the column, and the same component drives all of them.
 */
package shopmap

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog.StandardDialog
import app.home.sections.CitySelectorRow
import app.map.MapCommand
import app.map.UserLocationController
import app.map.YandexMapView
import app.map.ZoomControls
import app.shop.details.ShopContent
import app.theme.LocalCustomColors
import app.ui.BottomSheet
import app.banner2.ClickableIconButton
import androidx.compose.runtime.currentComposer
import app.banner2.showLoading as LoadingScreen
import androidx.compose.material3.CircularProgressIndicator
import app.banner2.showState as StateContainer
import app.toolbar.TitledToolbar as TitleToolbar
import widgets.ScreenScaffold as ToolbarScaffold
import app.ui.utils.LoadableState
import catalog2.Shop
import com.valnodor.mobileapp.R
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import kotlinx.coroutines.flow.Flow

/**
 * A 48 dp square button that shows either an icon or a spinner. ShopsContent passes
 * !isLocationLoading as showIcon, so the spinner appears while the location is loading.
 */
@Composable
fun MyLocationButton(
    onClick: () -> Unit,
    showIcon: Boolean,
    modifier: Modifier
) {
    // Fails fast when composed outside a theme that provides LocalCustomColors.
    val customColors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    Box(
        modifier = modifier
            .size(48.dp)
            .background(customColors.palette.buttonBackground, RectangleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        if (showIcon) {
            Icon(painter = painterResource(2131231325), contentDescription = null)
        } else {
            // Shown while the user location is being determined
            CircularProgressIndicator(Modifier.size(24.dp))
        }
    }
}

@Composable
fun ShopsScreen(component: ShopMapComponent) {
    ToolbarScaffold(
        Modifier,
        {
            TitleToolbar(title = stringResource(R.string.shops_title), content = {
                ClickableIconButton(
                    iconResId = R.drawable.ic_back,
                    onClick = { component.onDestroy() }
                )
            })
        },
        content = { ShopsScreenContent(component) }
    )
}

/**
 * Apart from the remembered holder and controller, every value and callback comes from the caller.
 * mapObjects is passed straight to the map and is not collected here.
 */
@Composable
fun ShopsContent(
    shops: List<Shop>,
    mapObjects: Flow<MapCommand>,
    onMyLocationClick: () -> Unit,
    onZoomInClick: () -> Unit,
    onZoomOutClick: () -> Unit,
    onShopPinClick: (Shop) -> Unit,
    isSelectionMode: Boolean,
    isLocationLoading: Boolean,
    isLocationAvailable: Boolean,
    center: GeoCoordinate,
    modifier: Modifier
) {
    // remember keeps one holder and one controller for the life of this composition, so the map
    // always gets the same marker objects. The holder keeps the onShopPinClick from the first
    // composition, and later lambdas are not picked up.
    val mapViewHolder = remember { MapViewHolder(onShopPinClick) }
    val userLocationController = remember { UserLocationController() }

    // The effect restarts only when the shops list changes, because the holder never changes after
    // remember. isSelectionMode is captured at launch, so a change to it alone does not rerun the
    // effect.
    LaunchedEffect(shops, mapViewHolder) {
        // ShopMapEffect is constructed and immediately invoked inside the effect.
        ShopMapEffect(mapViewHolder, shops, isSelectionMode)()
    }

    Box(modifier = modifier) {
        // When location is available, the user location controller joins the markers. Otherwise
        // only the shop holder is passed and center is ignored.
        if (isLocationAvailable) {
            YandexMapView(
                coordinate = center,
                modifier = Modifier.matchParentSize(),
                cameraState = mapObjects,
                markers = listOf(mapViewHolder, userLocationController)
            )
        } else {
            // Without the user location the map opens at the default point
            YandexMapView(
                coordinate = GeoCoordinate.defaultCoordinate,
                modifier = Modifier.matchParentSize(),
                cameraState = mapObjects,
                markers = listOf(mapViewHolder)
            )
        }

        // The zoom controls are centred on the right edge, while the location button is pinned to
        // the bottom-right corner.
        ZoomControls(
            onZoomInClick,
            onZoomOutClick,
            Modifier.align(Alignment.CenterEnd).padding(end = 16.dp, bottom = 72.dp)
        )

        MyLocationButton(
            onClick = onMyLocationClick,
            showIcon = !isLocationLoading,
            modifier = Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 24.dp)
        )
    }
}

@Composable
fun ShopsScreenContent(component: ShopMapComponent) {
    // locationFlow supplies the loadable shop list, state the city row, loadingFlow the spinner
    // flag, sheetVisible the location-available flag and showListFlow the map center.
    val shopsState = component.locationFlow.collectAsState()
    val cityState = component.state.collectAsState()
    val locationLoadingState = component.loadingFlow.collectAsState()
    val locationAvailableState = component.sheetVisible.collectAsState()
    val coordinateState = component.showListFlow.collectAsState()

    Column(modifier = Modifier) {
        CitySelectorRow(
            true,
            cityState.value,
            component::onRetry,
            component::onResume,
            null,
            currentComposer,
            0
        )

        // The state is cast to LoadableState<Any> so the generic container accepts it. The content
        // lambda casts the data back to List<Shop>, and that cast checks only that the data is a
        // List, not its element types.
        StateContainer(
            shopsState.value as LoadableState<Any>,
            Modifier.fillMaxSize(),
            component::onPause
        ) { shopsData: Any, _: Boolean ->
            @Suppress("UNCHECKED_CAST")
            val shops = shopsData as List<Shop>
            val mapObjects = component.mapCommands
            val isLocationLoading = locationLoadingState.value
            val isLocationAvailable = locationAvailableState.value
            val isSelectionMode = component.isLocationAvailable
            val center = coordinateState.value
            ShopsContent(
                shops,
                mapObjects,
                { component.onMyLocationClicked() },
                { component.onMapReady() },
                { component.onBackClicked() },
                { shop -> component.onShopClicked(shop) },
                isSelectionMode,
                isLocationLoading,
                isLocationAvailable,
                center,
                Modifier.fillMaxSize()
            )
            // If the state still reports loading while the content is shown, a dark loading
            // overlay is drawn on top of the map.
            if (shopsState.value.loading) {
                LoadingScreen(isDark = true)
            }
        }
    }

    // ── Bottom Sheet с детальной информацией о магазине ───────────────────────────
    BottomSheet(component.shopInfoFactory) { shopComponent ->
        ShopContent(shopComponent, component.isLocationAvailable, Modifier)
    }

    // Each handler gets its own dialog host, so the two can be shown independently.
    StandardDialog(component.dialogHandler)
    StandardDialog(component.popupHandler)
}
