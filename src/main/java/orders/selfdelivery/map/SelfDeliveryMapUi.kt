package orders.selfdelivery.map

import alerts.ConfirmationDialog
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import announcement.ElementsAnnouncement
import app.ui.BottomSheet
import cart.Cart
import cart.splitByAvailability
import cart.splitGifts
import catalog2.City
import form.CityInputControl
import com.valnodor.mobileapp.R
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import app.ui.utils.LoadableState
import common.dpToPx
import app.ui.utils.screenHeightDp
import common.today
import common.withNavigationBarPadding
import app.banner2.ErrorScreen
import app.banner2.showLoading as LoadingScreen
import components.SelectableChip
import dateformat.formatDayOfWeek
import dateformat.formatMonth
import dialogs.MessageDialog
import dialogs.ProductsAvailabilityDialog
import icons.IconComposable
import kotlinx.coroutines.launch
import localization.localized
import map.LocateButton
import map.UserLocationLayer
import map.YandexMapView
import map.ZoomControls
import mapcontrol.MapController
import orderplacement.MapFrameCoordinate
import orderplacement.MapPoints
import orderplacement.PickupPoint
import ordersummary.OrderSummaryBlock
import payment.PaymentMethodsRow
import subway.SubwayInfo
import textfield.SearchIcon
import textfield.SearchTextField
import app.theme.CustomTheme
import toolbar.BackButton
import toolbar.CustomToolbar
import toolbar.SearchToggleButton

@Composable
fun EmptyStateContent(modifier: Modifier) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_self_delivery_tab_emty),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.self_delivery_map_no_search_results_title),
            style = CustomTheme.typography.title.body,
            color = CustomTheme.colors.text.primary,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.self_delivery_map_no_search_results_description),
            style = CustomTheme.typography.body.caption,
            color = CustomTheme.colors.text.primary,
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(80.dp))
    }
}

/**
 * Chooses between error, loader and content for a loadable state, and hands the current data to
 * update first.
 */
@Composable
fun <T> MapStateContent(
    state: LoadableState<T>,
    showLoadingOnEmpty: Boolean,
    onRetryClick: () -> Unit,
    modifier: Modifier,
    update: (T?) -> Unit,
    content: @Composable (T?, Boolean) -> Unit,
) {
    // Here "empty" means the state is still loading. The flag is passed on to content so content
    // can draw over data it already has.
    val isEmpty = state.loading
    val data = state.data
    // This runs on every recomposition, before the branch below. The caller's cached data is
    // refreshed even when the error or loading screen is drawn instead of content.
    update(data)

    val errorMessage = state.errorMessage
    // Order matters: an error always wins over loading. The loader appears only when the caller
    // asks for it. Otherwise content runs, even with null data.
    when {
        errorMessage != null -> {
            ErrorScreen(
                text = errorMessage.localized(),
                icon = state.errorIconRes,
                onRetryClick = onRetryClick,
                modifier = modifier,
            )
        }
        // When loading and showLoadingOnEmpty is false, this falls through to content with the
        // flag true, so the previous content stays on screen.
        isEmpty && showLoadingOnEmpty -> {
            LoadingScreen(modifier = modifier)
        }
        else -> {
            content(data, isEmpty)
        }
    }
}

/**
 * Draws the map with pickup points and user location, plus zoom and locate controls. While a point
 * is selected, the locate button's bottom padding is 24 dp plus two thirds of the screen height.
 * On an 800 dp screen that is 24 + 533.3, about 557 dp. The padding animates between the two
 * values.
 */
@Composable
fun MapContent(
    list: List<PickupPoint>,
    mapState: MapController,
    isLoading: Boolean,
    isSelected: Boolean,
    onPickupSelect: (PickupPoint) -> Unit,
    onZoomIn: () -> Unit,
    onZoomOut: () -> Unit,
    onMyLocation: () -> Unit,
    onFrameChanged: (MapFrameCoordinate, Dp) -> Unit,
    modifier: Modifier,
) {
    // The location button is lifted above the bottom sheet while a point is selected
    val bottomPadding by animateDpAsState(
        targetValue = if (isSelected) (24f + (screenHeightDp() / 1.5).toFloat()).dp else 24.dp,
        label = "",
    )
    // Created once with the first onPickupSelect. A different callback passed on a later
    // recomposition is not picked up by the layer.
    val pickupPointsLayer = remember { PickupPointsMapLayer(onPickupSelect) }
    val userLocationLayer = remember { UserLocationLayer() }

    // Points are pushed to the layer again whenever the list changes by equality.
    LaunchedEffect(list, pickupPointsLayer) {
        pickupPointsLayer.setPickupPoints(list)
    }

    Box(modifier = modifier) {
        // Starts at the default coordinate with zoom 4. Each frame change forwards both the centre
        // coordinate and the frame's bottom padding.
        YandexMapView(
            GeoCoordinate.defaultCoordinate,
            Modifier.matchParentSize(),
            4f,
            mapState,
            { frame -> onFrameChanged(frame.coordinate, frame.bottomPadding) },
            layers = listOf(pickupPointsLayer, userLocationLayer),
        )

        // The 72 dp bottom padding inside a centred alignment moves the controls 36 dp above the
        // vertical centre.
        ZoomControls(
            onZoomIn,
            onZoomOut,
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp, bottom = 72.dp),
        )
        // Disabled while the user's location is being fetched.
        LocateButton(
            onMyLocation,
            !isLoading,
            Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = bottomPadding),
        )
    }
}

@Composable
fun SelfDeliveryMapUi(component: MapScreenComponent) {
    // Page 0 is the map and page 1 is the list.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val selectedCity = component.selectedCity.collectAsState()
    val scope = rememberCoroutineScope()
    val pickupPointsState = component.pickupPointsState.collectAsState()
    val itemsString = component.filterState.collectAsState()
    // True whenever the details dialog slot holds a child. This drives the page reset, the map
    // offset and the lifted locate button.
    val zoomVisible = component.pickupPointDetails.dialogSlot.collectAsState().value.child != null
    val isSearchVisible = component.searchVisible.collectAsState()
    val isFilterApplied = component.isFilterApplied.collectAsState()
    val pointsState = component.pointsState.collectAsState()
    // Only available items feed the product split and the detail blocks.
    val pointsList = pointsState.value.data?.items?.filter { it.available }
    val cartState = component.cartState.collectAsState()
    val isLoadingVisible = component.isLoadingVisible.collectAsState()

    // The list page is closed while the details sheet is shown
    LaunchedEffect(zoomVisible, pagerState.currentPage) {
        if (pagerState.currentPage == 1 && zoomVisible) {
            pagerState.animateScrollToPage(0)
        }
    }

    // Screen height divided by 1.6, in pixels. An 800 dp screen gives 500 dp, which is then
    // converted to px for the current density.
    val mapOffset = dpToPx((screenHeightDp() / 1.6).toFloat())
    // Keyed only on zoomVisible. A change of mapOffset while the sheet stays open is not sent
    // again.
    LaunchedEffect(zoomVisible) {
        if (zoomVisible) {
            component.setZoom(mapOffset)
        } else {
            component.setZoom(0f)
        }
    }

    // Holds the last non-null points, so the map and list keep showing them while a new request is
    // loading.
    val mapPoints = remember { mutableStateOf(MapPoints(emptyList())) }
    val selectedPoint = remember { mutableStateOf<PickupPoint?>(null) }

    // Recomputed only when selectedPoint changes. A change in pointsList alone keeps the previous
    // split.
    val (availableProducts, unavailableProducts) = remember(selectedPoint.value) {
        splitByAvailability(
            pointsList ?: emptyList(),
            selectedPoint.value?.availableProductsAndGifts ?: emptyList(),
        )
    }
    // Keyed on the selected point, although only the gifts from pointsState are read.
    val (availableGifts, unavailableGifts) = remember(selectedPoint.value) {
        splitGifts(pointsState.value.data?.gifts ?: emptyList())
    }

    // System back and the toolbar back button share one handler.
    BackHandler(onBack = component::onBackPress)

    Scaffold(
        topBar = {
            CustomToolbar(
                title = stringResource(2131952739),
                navigationIcon = {
                    BackButton(onClick = component::onBackPress)
                },
                actions = {
                    SearchToggleButton(
                        isSearchVisible = isSearchVisible.value,
                        component = component,
                    )
                },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
                .withNavigationBarPadding()
        ) {
            // Search mode replaces the city switch and filters. The content below then shows the
            // plain result list instead of the pager.
            if (isSearchVisible.value) {
                Text(
                    text = stringResource(2131952423),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 20.dp),
                    color = CustomTheme.colors.text.primary,
                    style = CustomTheme.typography.body.regular,
                )
                SearchTextField(
                    component.searchInput,
                    Modifier.padding(horizontal = 16.dp),
                    stringResource(2131952424),
                    leadingIcon = { SearchIcon() },
                )
            } else {
                CityModeSwitch(
                    isAutoMode = pagerState.currentPage == 0,
                    selectedCity = selectedCity.value,
                    onChooseCityClick = component::onChooseCityClick,
                    onSwitchModeClick = {
                        scope.launch {
                            // Toggles between the map page and the list page.
                            pagerState.animateScrollToPage(if (pagerState.currentPage == 0) 1 else 0)
                        }
                    },
                )
                HorizontalDivider()
                FilterSwitchRow(
                    shopsEnable = itemsString.value.shopsEnabled,
                    pickupPointsEnable = itemsString.value.pickupPointsEnabled,
                    onPickupPointsFilterSelected = component::onPickupPointsFilterSelected,
                    onShopsFilterSelected = component::onShopsFilterSelected,
                )
            }

            // The full-screen loader appears only when the loading flag is on, a filter is applied
            // and nothing is cached yet. In all other cases the cached points stay visible.
            MapStateContent(
                state = pickupPointsState.value,
                showLoadingOnEmpty = isLoadingVisible.value && isFilterApplied.value &&
                    mapPoints.value.points.isEmpty(),
                onRetryClick = component::onRetryClick,
                modifier = Modifier.fillMaxSize(),
                update = { points ->
                    if (points != null) {
                        // A null result is ignored, so the last points remain.
                        mapPoints.value = points
                    }
                },
                content = { _, _ ->
                    if (isSearchVisible.value) {
                        PickupPointCarousel(
                            items = mapPoints.value.points,
                            onItemSelected = component::onPickupSelect,
                        )
                    } else {
                        // Swiping is off. Pages change only through the mode switch or the reset
                        // when details open.
                        HorizontalPager(state = pagerState, userScrollEnabled = false) { page ->
                            if (page == 0) {
                                MapScreenContent(component, mapPoints.value.points, zoomVisible)
                            } else {
                                PickupPointsContent(
                                    list = mapPoints.value.points,
                                    items = pointsList.orEmpty(),
                                    allItems = cartState.value.data?.items.orEmpty(),
                                    gifts = availableGifts,
                                    onScrollToPoint = component::onPickupSelect,
                                    onClick = component::onPickupSelect,
                                    onQuantityChange = { point, _ -> selectedPoint.value = point },
                                    onRemove = { },
                                )
                            }
                        }
                    }
                },
            )

            BottomSheet(component.pickupPointDetails, Modifier, true, Color.Transparent) { point ->
                PickupPointDetails(
                    item = point,
                    items = pointsList.orEmpty(),
                    list = cartState.value.data?.items.orEmpty(),
                    gifts = cartState.value.data?.gifts.orEmpty(),
                    isLast = true,
                    onClick = component::onPickupSelect,
                    onQuantityChange = { selectedPoint.value = point },
                    onRemove = { },
                )
            }

            // When the split yields no gifts at all, every cart gift goes to the dialog. Otherwise
            // only the unavailable ones do.
            val gifts = if (unavailableGifts.isEmpty() && availableGifts.isEmpty()) {
                cartState.value.data?.gifts ?: emptyList()
            } else {
                unavailableGifts
            }
            val focusManager = LocalFocusManager.current
            ProductsAvailabilityDialog(
                component.productsDialogControl,
                availableProducts,
                availableGifts,
                unavailableProducts,
                gifts,
                focusManager,
            )
            MessageDialog(component.messageDialogControl)
            ConfirmationDialog(component.confirmationDialogControl)
        }
    }
}

@Composable
fun CityModeSwitch(
    isAutoMode: Boolean,
    selectedCity: City,
    onChooseCityClick: () -> Unit,
    onSwitchModeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 10.dp),
    ) {
        CityInputControl(
            selectedCity,
            onClick = onChooseCityClick,
            modifier = Modifier.align(Alignment.CenterVertically),
        )
        Spacer(Modifier.weight(1f))
        // The icon for the current mode is highlighted and disabled, so only the other icon
        // responds. Both icons call the same toggle.
        val iconTintColor = if (isAutoMode) CustomTheme.colors.icon.primary else CustomTheme.colors.icon.secondary
        IconComposable(
            resId = 2131231333,
            onClick = { onSwitchModeClick() },
            enabled = !isAutoMode,
            tintColor = iconTintColor,
        )
        IconComposable(
            resId = 2131231385,
            onClick = { onSwitchModeClick() },
            modifier = Modifier.padding(start = 12.dp, end = 8.dp),
            enabled = isAutoMode,
            tintColor = if (!isAutoMode) CustomTheme.colors.icon.primary else CustomTheme.colors.icon.secondary,
        )
    }
}

@Composable
fun PickupPointDetails(
    item: PickupPoint,
    items: List<Cart.CartOrderItem>,
    list: List<Cart.CartOrderItem>,
    gifts: List<Cart.CartGift>,
    isLast: Boolean,
    onClick: (PickupPoint) -> Unit,
    onQuantityChange: (Cart.CartOrderItem) -> Unit,
    onRemove: (Cart.CartOrderItem) -> Unit,
) {
    val context = LocalContext.current
    // The whole info block selects the point when tapped, with no ripple.
    Column(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick(item) },
            )
            .padding(vertical = 16.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = item.name,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .weight(1f),
                overflow = TextOverflow.Ellipsis,
                style = CustomTheme.typography.title.body,
            )
            Text(
                text = item.distance.toString(),
                modifier = Modifier.padding(end = 12.dp),
                overflow = TextOverflow.Ellipsis,
                style = CustomTheme.typography.body.regular,
            )
        }
        Text(
            text = item.address,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            style = CustomTheme.typography.body.caption,
        )
        Spacer(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .height(8.dp)
        )
        SubwayInfo(Modifier.padding(horizontal = 16.dp), item.nearestSubway)

        item.periodOfWork?.let { period ->
            Text(
                text = period,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                color = CustomTheme.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                style = CustomTheme.typography.body.caption,
            )
        }

        item.deliveryDate?.let { date ->
            val dateText = if (date == today()) {
                // A date equal to today gets a fixed label. Other dates are shown as "day month,
                // weekday".
                stringResource(2131952408)
            } else {
                "${date.dayOfMonth} ${formatMonth(date, context)}, ${formatDayOfWeek(date.dayOfWeek, context)}"
            }
            Text(
                text = dateText,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                color = CustomTheme.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                style = CustomTheme.typography.body.regular,
            )
        }

        // The payment row is left out when the point lists no methods.
        if (item.availablePaymentMethods.isNotEmpty()) {
            PaymentMethodsRow(
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                methods = item.availablePaymentMethods,
            )
        }
    }

    // The announcement, summary and divider are emitted outside the clickable Column. They stack
    // in the caller's layout and do not select the point.
    if (!item.isAllProductsAvailable) {
        ElementsAnnouncement(
            text = stringResource(
                if (item.isShop) {
                    R.string.self_delivery_some_products_not_available_in_shop
                } else {
                    R.string.self_delivery_some_products_not_available_in_pickup_point
                }
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
        )
    }

    OrderSummaryBlock(
        items,
        list,
        gifts,
        item.availableProductsAndGifts,
        Modifier.padding(top = 16.dp),
        false,
        null,
        onRemove,
        onQuantityChange,
    )

    Spacer(modifier = Modifier.height(16.dp))

    // The divider is skipped after the last entry. The details sheet always passes true, so it
    // never shows one.
    if (!isLast) {
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CustomTheme.colors.stroke.secondary,
        )
    }
}

@Composable
fun PickupPointCarousel(
    items: List<PickupPoint>,
    onItemSelected: (PickupPoint) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .zIndex(2f)
            .fillMaxSize()
            .background(CustomTheme.colors.background.primary),
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        items(items) { item ->
            Text(
                text = item.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemSelected(item) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                style = CustomTheme.typography.body.regular,
            )
        }
    }
}

@Composable
fun PickupPointsContent(
    list: List<PickupPoint>,
    items: List<Cart.CartOrderItem>,
    allItems: List<Cart.CartOrderItem>,
    gifts: List<Cart.CartGift>,
    onScrollToPoint: (PickupPoint) -> Unit,
    onClick: (PickupPoint) -> Unit,
    onQuantityChange: (PickupPoint, Cart.CartOrderItem) -> Unit,
    onRemove: (Cart.CartOrderItem) -> Unit,
) {
    // An empty list shows the no-results state instead of an empty scroll area.
    if (list.isEmpty()) {
        EmptyStateContent(Modifier.fillMaxSize())
    } else {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            itemsIndexed(list) { index, point ->
                PickupPointDetails(
                    item = point,
                    items = items,
                    list = allItems,
                    gifts = gifts,
                    isLast = index == list.lastIndex,
                    onClick = onClick,
                    onQuantityChange = { product -> onQuantityChange(point, product) },
                    onRemove = onRemove,
                )
            }
        }
    }
}

@Composable
fun MapScreenContent(
    component: MapScreenComponent,
    list: List<PickupPoint>,
    isSelected: Boolean,
) {
    // While true, the locate button is disabled.
    val isLoading by component.isMyLocationLoading.collectAsState()
    MapContent(
        list = list,
        mapState = component.mapState,
        isLoading = isLoading,
        isSelected = isSelected,
        onPickupSelect = component::onPickupSelect,
        onZoomIn = component::onZoomInClick,
        onZoomOut = component::onZoomOutClick,
        onMyLocation = component::onMyLocationClick,
        onFrameChanged = component::frameCoordinateChanged,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
fun FilterSwitchRow(
    shopsEnable: Boolean,
    pickupPointsEnable: Boolean,
    onPickupPointsFilterSelected: () -> Unit,
    onShopsFilterSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 10.dp),
    ) {
        // Both chips take equal width through weight, separated by 8 dp.
        SelectableChip(
            selected = shopsEnable,
            text = stringResource(2131952407),
            onClick = onShopsFilterSelected,
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        )
        Spacer(modifier = Modifier.width(8.dp))
        SelectableChip(
            selected = pickupPointsEnable,
            text = stringResource(2131952406),
            onClick = onPickupPointsFilterSelected,
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        )
    }
}
