/*
 * Builds the Compose screen for choosing a self-delivery pickup point from the state flows of a
 * SelfDeliveryMapComponent, and sends every user action straight back to that component's methods.
 * SelfDeliveryMapUi collects the flows. MapStateContent then picks an error screen, a loading
 * screen or the content, and hands the loaded points to a callback that stores them in the local
 * mapPoints state. Both pager pages read mapPoints: page 0 is the map and page 1 is the list.
 * While search is open, a search field and a results list replace the city switch, the filter
 * chips and the pager. Cart products are split against the selected point's product amounts, and
 * the result feeds the cart dialog.
 */
package orders.selfdelivery.map

import app.dialog.StandardDialog
import app.cart.showCartDialog
import app.cart.cartItem
import app.cart.giftItem
import app.map.MapCommand
import app.map.MapViewAction
import app.map.RectangleCoordinate
import app.map.UserLocationController as UserLocationLayer
import app.map.YandexMapView
import app.map.LocateButton
import app.map.ZoomControls
import app.format.monthNameRu as formatMonth
import app.format.weekdayName as formatDayOfWeek
import app.text.asString as localized
import app.toolbar.TitledToolbar
import app.banner2.ClickableIconButton
import app.ui.form.showCaption as ElementsAnnouncement
import app.ui.textfield.AppTextFieldWithState as SearchTextField
import order_placement.getPaymentMethodResources
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.border
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import app.ui.BottomSheet
import cart.Cart
import app.cart.splitGifts
import catalog2.City
import ru.mobileup.kmm_form_validation.control.InputControl
import com.valnodor.mobileapp.R
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import app.ui.utils.LoadableState
import app.ui.utils.screenHeightDp
import app.banner2.showError as ErrorScreen
import app.banner2.showLoading as LoadingScreen
import kotlinx.coroutines.launch
import order_placement.MapFrameCoordinate
import order_placement.PickupPoint
import order_placement.PickupPointsFilter
import app.theme.CustomTheme

/**
 * Placeholder that PickupPointsContent shows when there are no points: an image, a title and a
 * description, stacked and centred.
 */
@Composable
fun EmptyStateContent(modifier: Modifier) {
    // The column is centred on both axes inside whatever size the caller passes, which is the full
    // page when called from PickupPointsContent.
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription makes the picture decorative, so accessibility services skip
        // it.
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
        // Because the column centres all of its children together, this 80dp blank below the texts
        // moves the visible group 40dp above the true middle.
        Spacer(modifier = Modifier.height(80.dp))
    }
}

/**
 * Generic switch between an error screen, a loading screen and caller content for one
 * LoadableState. The checks run in order, so an error message wins even while loading is also
 * true.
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
    // isEmpty holds the loading flag, not whether the data is empty, and content receives it as
    // its second argument.
    val isEmpty = state.loading
    val data = state.data
    // update runs on every composition before any branch is chosen, so the caller receives the
    // current data, possibly null, even when the error or loading screen is shown.
    update(data)

    val errorMessage = state.errorMessage
    when {
        errorMessage != null -> {
            ErrorScreen(
                errorMessage.localized(),
                state.errorIconRes,
                onRetryClick,
                modifier,
            )
        }
        // The loading screen appears only when the caller asks for it. Otherwise content is drawn
        // during a reload, so points already on screen stay visible.
        isEmpty && showLoadingOnEmpty -> {
            LoadingScreen(modifier = modifier)
        }
        else -> {
            // SelfDeliveryMapUi ignores both arguments here and reads its own mapPoints state
            // instead.
            content(data, isEmpty)
        }
    }
}

/**
 * Map page: a map view with a pickup-point marker layer and a user-location layer, zoom controls
 * on the right edge and a locate button in the bottom-right corner.
 */
@Composable
fun MapContent(
    list: List<PickupPoint>,
    mapState: Flow<MapCommand>,
    isLoading: Boolean,
    isSelected: Boolean,
    onPickupSelect: (PickupPoint) -> Unit,
    onZoomIn: () -> Unit,
    onZoomOut: () -> Unit,
    onMyLocation: () -> Unit,
    onFrameChanged: (MapFrameCoordinate, Float) -> Unit,
    modifier: Modifier,
) {
    // The location button is lifted above the bottom sheet while a point is selected
    val bottomPadding by animateDpAsState(
        targetValue = if (isSelected) (24f + (screenHeightDp() / 1.5).toFloat()).dp else 24.dp,
        label = "",
    )
    // Remembered without keys, so the holder keeps the onPickupSelect passed on the first
    // composition for as long as this composable stays in the tree.
    val pickupPointsLayer = remember { PickupMapHolder(onPickupSelect) }
    val userLocationLayer = remember { UserLocationLayer() }

    // Relaunched whenever the list changes by equality, which cancels the previous run; the effect
    // built from the holder and the list is invoked with this coroutine scope.
    LaunchedEffect(list, pickupPointsLayer) {
        SelfDeliveryMapEffect(pickupPointsLayer, list)(this)
    }

    Box(modifier = modifier) {
        // The map starts at the default coordinate with zoom 4 and follows commands from mapState.
        // Each frame change is turned into a MapFrameCoordinate in the order topRight, topLeft,
        // bottomRight, bottomLeft, with null as the last argument, and is forwarded together with
        // the frame's zoom.
        YandexMapView(
            GeoCoordinate.defaultCoordinate,
            Modifier.matchParentSize(),
            4f,
            mapState,
            { frame -> onFrameChanged(MapFrameCoordinate(frame.topRight, frame.topLeft, frame.bottomRight, frame.bottomLeft, null), frame.zoom) },
            markers = listOf<MapViewAction>(pickupPointsLayer, userLocationLayer),
        )

        // The 72dp bottom padding enlarges the box that is centred on the right edge, so the
        // controls sit 36dp above the vertical middle.
        ZoomControls(
            onZoomIn,
            onZoomOut,
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp, bottom = 72.dp),
        )
        // The button is disabled while isLoading is true. As an example of its lift, if
        // screenHeightDp() returns 800 the selected target is 24 + 800 / 1.5 ≈ 557dp, and it is
        // 24dp otherwise, with the change animated.
        LocateButton(
            onMyLocation,
            !isLoading,
            Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = bottomPadding),
        )
    }
}

/**
 * Root of the screen. It collects the component's flows, keeps the last loaded points and the
 * point chosen for the cart split, and builds the toolbar, the header, the pages, the details
 * sheet and the dialogs.
 */
@Composable
fun SelfDeliveryMapUi(component: SelfDeliveryMapComponent) {
    // Page 0 is the map and page 1 is the list. User swipes are disabled below, so the page
    // changes only through CityModeSwitch and the effect further down.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val selectedCity = component.currentCity.collectAsState()
    val scope = rememberCoroutineScope()
    val pickupPointsState = component.mapUpdates.collectAsState()
    val itemsString = component.mapState.collectAsState()
    // True while the selected-pickup-point slot has an active child, that is, while the details
    // bottom sheet is shown.
    val zoomVisible = component.selectedPickupPointDialog.getState().collectAsState().value.child != null
    val isSearchVisible = component.sheetVisible.collectAsState() // GUESS: the search sheet
    // True when the current filter differs from PickupPointsFilter.ALL. It is read only to decide
    // whether the loading screen may replace the content.
    val isFilterApplied = androidx.compose.runtime.derivedStateOf { itemsString.value != PickupPointsFilter.ALL } // GUESS
    val pointsState = pickupPointsState
    val cartState = component.cartState.collectAsState()
    // Only available cart products are kept. The value is null until the cart has data, and the
    // later uses fall back to an empty list.
    val pointsList = cartState.value.data?.products?.filter { it.isAvailable }
    val isLoadingVisible = component.isLoading.collectAsState()

    // The list page is closed while the details sheet is shown
    LaunchedEffect(zoomVisible, pagerState.currentPage) {
        // Keyed on both the sheet flag and the page, so turning to the list while the sheet is
        // open also snaps back to the map.
        if (pagerState.currentPage == 1 && zoomVisible) {
            pagerState.animateScrollToPage(0)
        }
    }

    // The sheet offset converted to pixels: for example, an 800dp screen gives 800 / 1.6 = 500dp,
    // which is 1000px at density 2.
    val mapOffset = with(LocalDensity.current) { (screenHeightDp() / 1.6).toFloat().dp.toPx() }
    // Also runs on the first composition, so the component receives 0 at start when no sheet is
    // open, and the offset each time the sheet appears.
    LaunchedEffect(zoomVisible) {
        if (zoomVisible) {
            component.onZoomChanged(mapOffset) // GUESS: setZoom
        } else {
            component.onZoomChanged(0f)
        }
    }

    // Holds the last non-null point list, so the map and the list keep their markers and rows
    // while a reload returns no data.
    val mapPoints = remember { mutableStateOf(emptyList<PickupPoint>()) }
    // Set by the quantity callbacks of the list and the sheet, and used only to recompute the cart
    // split below.
    val selectedPoint = remember { mutableStateOf<PickupPoint?>(null) }

    // Recomputed when selectedPoint or pointsList changes.
    val (availableProducts, unavailableProducts) = remember(selectedPoint.value, pointsList) {
        // With no point selected the amounts are empty, so every product falls into the
        // unavailable half. With a point whose amounts give product A 2 and product B 0, A is
        // available and B is not.
        splitByAvailability(
            pointsList ?: emptyList(),
            selectedPoint.value?.availableProductsAndGifts ?: emptyList(),
        )
    }
    // Keyed on the selected point and the gifts read from pointsState.
    val (availableGifts, unavailableGifts) = remember(selectedPoint.value, pointsState.value.data?.gifts) {
        splitGifts(pointsState.value.data?.gifts ?: emptyList())
    }

    // System back calls the same component method as the toolbar back icon and the search close
    // icon.
    BackHandler(onBack = component::onBackPressed)

    // Only the top padding of the scaffold is applied; the bottom inset comes from
    // navigationBarsPadding instead.
    Scaffold(
        topBar = {
            TitledToolbar(
                title = stringResource(2131952739),
                content = {
                    ClickableIconButton(iconResId = R.drawable.ic_back, onClick = component::onBackPressed)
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
                .navigationBarsPadding()
        ) {
            // Search mode swaps the city switch and the filter chips for a heading and a text
            // field bound to component.searchInput.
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
                    hint = stringResource(2131952424),
                    leadingIcon = { Icon(painterResource(R.drawable.ic_search), contentDescription = null) },
                )
            } else {
                // The map page counts as auto mode. Tapping the city name calls
                // component::onCloseClick.
                CityModeSwitch(
                    isAutoMode = pagerState.currentPage == 0,
                    selectedCity = selectedCity.value,
                    onChooseCityClick = component::onCloseClick,
                    onSwitchModeClick = {
                        scope.launch {
                            // Flips between the two pages, 0 to 1 and 1 to 0, animated in the
                            // coroutine scope tied to this composition.
                            pagerState.animateScrollToPage(if (pagerState.currentPage == 0) 1 else 0)
                        }
                    },
                )
                HorizontalDivider()
                // The shops chip calls toggleFirstFilter and the pickup-points chip calls
                // toggleSecondFilter.
                FilterSwitchRow(
                    shopsEnable = itemsString.value.shopsEnable,
                    pickupPointsEnable = itemsString.value.pickupPointsEnable,
                    onPickupPointsFilterSelected = component::toggleSecondFilter,
                    onShopsFilterSelected = component::toggleFirstFilter,
                )
            }

            // The loading screen needs all three conditions: loading is on, the filter is not ALL
            // and no points have been stored yet. In any other case the content stays up with the
            // points it already has.
            MapStateContent(
                state = pickupPointsState.value,
                showLoadingOnEmpty = isLoadingVisible.value && isFilterApplied.value &&
                    mapPoints.value.isEmpty(),
                onRetryClick = component::refreshPickupPoints,
                modifier = Modifier.fillMaxSize(),
                update = { points ->
                    if (points != null) {
                        // Only non-null data overwrites the stored list, so error or loading
                        // states without data leave the previous points in place.
                        mapPoints.value = points.pickupPointContent.pickupPoints
                    }
                },
                content = { _, _ ->
                    if (isSearchVisible.value) {
                        // While searching, this results list replaces the pager, and tapping an
                        // entry selects that point in the component.
                        PickupPointCarousel(
                            items = mapPoints.value,
                            onItemSelected = component::selectPickupPoint,
                        )
                    } else {
                        HorizontalPager(state = pagerState, userScrollEnabled = false) { page ->
                            if (page == 0) {
                                // The sheet flag is passed as isSelected, so the locate button
                                // lifts above the sheet while it is open.
                                MapScreenContent(component, mapPoints.value, zoomVisible)
                            } else {
                                // The list page gets available products as items and all cart
                                // products as allItems. A quantity change records its point in
                                // selectedPoint, which reruns the cart split.
                                PickupPointsContent(
                                    list = mapPoints.value,
                                    items = pointsList.orEmpty(),
                                    allItems = cartState.value.data?.products.orEmpty(),
                                    gifts = availableGifts,
                                    onScrollToPoint = component::selectPickupPoint,
                                    onClick = component::selectPickupPoint,
                                    onQuantityChange = { point, _ -> selectedPoint.value = point },
                                    onRemove = { },
                                )
                            }
                        }
                    }
                },
            )

            // Shows the details for the point held by selectedPickupPointDialog, drawn on a
            // transparent background.
            BottomSheet(component.selectedPickupPointDialog, Modifier, true, Color.Transparent) { point ->
                // The point's goods scroll, however many the order holds.
                Column(Modifier.verticalScroll(rememberScrollState())) {
                // isLast is true, so no divider is drawn under the single entry. A quantity change
                // here makes this sheet's point the selected one.
                PickupPointDetails(
                    item = point,
                    items = pointsList.orEmpty(),
                    list = cartState.value.data?.products.orEmpty(),
                    gifts = cartState.value.data?.gifts.orEmpty(),
                    isLast = true,
                    onClick = component::onPickupClick,
                    onQuantityChange = { selectedPoint.value = point },
                    onRemove = { },
                )
                }
            }

            // When both gift lists from splitGifts are empty, the dialog receives the cart's own
            // gifts (or an empty list if the cart has none); otherwise it receives only the
            // unavailable gifts.
            val gifts = if (unavailableGifts.isEmpty() && availableGifts.isEmpty()) {
                cartState.value.data?.gifts ?: emptyList()
            } else {
                unavailableGifts
            }
            val focusManager = LocalFocusManager.current
            // The cart dialog receives the available and unavailable halves of both the products
            // and the gifts, plus the focus manager.
            showCartDialog(
                component.orderDialog,
                availableProducts,
                availableGifts,
                unavailableProducts,
                gifts,
                focusManager,
                currentComposer,
                0,
            )
            // The message sheet (component.aboutUnavailableOrderDialog, which the component never opens).
            app.cart.ShowDialog(component.aboutUnavailableOrderDialog, currentComposer, 0)
            // The component's location dialog is shown through the shared standard dialog.
            StandardDialog(component.locationDialog)
        }
    }
}

/**
 * Header row with the chosen city's name on the left and two mode icons on the right that switch
 * between the map page and the list page.
 */
@Composable
fun CityModeSwitch(
    isAutoMode: Boolean,
    selectedCity: City?,
    onChooseCityClick: () -> Unit,
    onSwitchModeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 10.dp),
    ) {
        // GUESS: the city control is the chosen city's name, tapped to choose another.
        Text(
            text = selectedCity?.name.orEmpty(),
            modifier = Modifier.align(Alignment.CenterVertically).clickable(onClick = onChooseCityClick).padding(8.dp),
            style = CustomTheme.typography.body.regular,
        )
        Spacer(Modifier.weight(1f))
        // The first icon is tinted primary in auto mode but is enabled only outside it. The
        // highlighted icon therefore marks the current page, and only the other icon accepts taps.
        val iconTintColor = if (isAutoMode) CustomTheme.colors.icon.primary else CustomTheme.colors.icon.secondary
        ModeIcon(
            resId = 2131231333,
            onClick = { onSwitchModeClick() },
            enabled = !isAutoMode,
            tintColor = iconTintColor,
        )
        // Mirror of the first icon. Both icons call the same toggle, but only the enabled one can
        // fire, so every tap lands on the opposite page.
        ModeIcon(
            resId = 2131231385,
            onClick = { onSwitchModeClick() },
            modifier = Modifier.padding(start = 12.dp, end = 8.dp),
            enabled = isAutoMode,
            tintColor = if (!isAutoMode) CustomTheme.colors.icon.primary else CustomTheme.colors.icon.secondary,
        )
    }
}

/**
 * One point's entry: the name, delivery amount, address, subways, hours, date and payment icons
 * sit in a clickable column. A possible unavailability caption, the order summary, a spacer and an
 * optional divider follow outside that column, so taps on them do not call onClick.
 */
@Composable
fun PickupPointDetails(
    item: PickupPoint,
    items: List<Cart.Product>,
    list: List<Cart.Product>,
    gifts: List<Cart.Gift>,
    isLast: Boolean,
    onClick: (PickupPoint) -> Unit,
    onQuantityChange: (Cart.Product) -> Unit,
    onRemove: (Cart.Product) -> Unit,
) {
    val context = LocalContext.current
    // The clickable has no indication, so a tap selects the point through onClick without a
    // ripple.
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
            // The delivery amount is shown through plain toString, with no formatting.
            Text(
                text = item.deliveryAmount.toString(), // GUESS: distance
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
        // One caption per nearby subway entry; an empty list adds nothing.
        item.nearestSubway.forEach { Text(text = it.name, modifier = Modifier.padding(horizontal = 16.dp), style = CustomTheme.typography.body.caption) }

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

        // The date is compared with today in the device's time zone. Today shows a fixed string;
        // any other date shows its day of month, month name and weekday, for example "5 <month>,
        // <weekday>".
        item.date?.let { date ->
            val dateText = if (date == Clock.System.todayIn(TimeZone.currentSystemDefault())) {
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

        // The payment row appears only when the point has methods. Each icon is the third element
        // returned by getPaymentMethodResources.
        if (item.availablePaymentMethods.isNotEmpty()) {
            Row(modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                item.availablePaymentMethods.forEach { Icon(painterResource(it.getPaymentMethodResources().third), contentDescription = null) }
            }
        }
    }

    // The caption appears when the point lacks some products, and isShop picks the shop or
    // pickup-point wording.
    if (!item.isAllProductsAvailable) {
        ElementsAnnouncement(
            stringResource(
                if (item.isShop) {
                    R.string.self_delivery_some_products_not_available_in_shop
                } else {
                    R.string.self_delivery_some_products_not_available_in_pickup_point
                }
            ),
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
        )
    }

    // The summary is read-only and has no title. It marks each cart product and gift against this
    // point's amounts.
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

    // Dividers separate list entries and are left out after the last one.
    if (!isLast) {
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CustomTheme.colors.stroke.defaultStroke, // GUESS: stroke.secondary
        )
    }
}

/**
 * Search results as a full-size list with its own background. zIndex 2 draws it above sibling
 * content.
 */
@Composable
fun PickupPointCarousel(
    items: List<PickupPoint>,
    onItemSelected: (PickupPoint) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .zIndex(2f)
            .fillMaxSize()
            .background(CustomTheme.colors.common.background),
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        // Entries are addressed by index over items.size.
        items(items.size, itemContent = PickupPointItemLambda(items, onItemSelected) as @Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit)
    }
}

/**
 * List page: the empty placeholder when there are no points, otherwise one details entry per
 * point.
 */
@Composable
fun PickupPointsContent(
    list: List<PickupPoint>,
    items: List<Cart.Product>,
    allItems: List<Cart.Product>,
    gifts: List<Cart.Gift>,
    onScrollToPoint: (PickupPoint) -> Unit,
    onClick: (PickupPoint) -> Unit,
    onQuantityChange: (PickupPoint, Cart.Product) -> Unit,
    onRemove: (Cart.Product) -> Unit,
) {
    if (list.isEmpty()) {
        EmptyStateContent(Modifier.fillMaxSize())
    } else {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Entries have no keys, so state remembered inside an entry follows its position when
            // the list changes. A quantity change is reported together with the entry's own point.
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

/**
 * Connects the component to MapContent. The isLocating flow becomes isLoading, so the locate
 * button is disabled while locating.
 */
@Composable
fun MapScreenContent(
    component: SelfDeliveryMapComponent,
    list: List<PickupPoint>,
    isSelected: Boolean,
) {
    // Collected here rather than in SelfDeliveryMapUi, so only the map page recomposes when the
    // locating state changes.
    val isLoading by component.isLocating.collectAsState()
    MapContent(
        list = list,
        mapState = component.mapCommandEvents, // the map stand-in follows the component's commands
        isLoading = isLoading,
        isSelected = isSelected,
        onPickupSelect = component::selectPickupPoint,
        onZoomIn = component::onZoomIn,
        onZoomOut = component::onZoomOut,
        onMyLocation = component::onMyLocationClick,
        onFrameChanged = component::onFrameCoordinateChanged,
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * Two equal-width chips, each with weight 1 and 8dp apart. Their selected flags are independent,
 * so both, one or neither can be on.
 */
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

/** The products split by the point's amounts: those it has, then the rest. */
private fun splitByAvailability(products: List<Cart.Product>, amounts: List<order_placement.ProductAmount>): Pair<List<Cart.Product>, List<Cart.Product>> =
    products.partition { product -> amounts.any { it.productId == product.productId && it.amount > 0 } }

/** A mode icon: tinted, and tappable only while [enabled]. */
@Composable
private fun ModeIcon(resId: Int, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean, tintColor: Color) {
    // A disabled IconButton ignores taps, which is what keeps only the opposite mode icon active.
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Icon(painterResource(resId), contentDescription = null, tint = tintColor)
    }
}

/** A filter chip: outlined while selected, filled otherwise. */
@Composable
private fun SelectableChip(selected: Boolean, text: String, onClick: () -> Unit, modifier: Modifier, verticalAlignment: Alignment.Vertical) {
    // The chip modifier comes before clickable and padding, so the border or fill covers the
    // padded area and the tap target matches what is drawn.
    val chip = if (selected) Modifier.border(1.dp, CustomTheme.colors.text.primary) else Modifier.background(CustomTheme.colors.common.backgroundCard)
    Row(modifier = modifier.then(chip).clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = verticalAlignment, horizontalArrangement = Arrangement.Center) {
        Text(text = text, style = CustomTheme.typography.body.regular)
    }
}

/** The search icon of the toolbar: it opens the address search, or closes it while it is open. */
@Composable
private fun SearchToggleButton(isSearchVisible: Boolean, component: SelfDeliveryMapComponent) {
    // GUESS: onSelectedPickupDismissed is the component's one call that opens the search sheet.
    ClickableIconButton(
        iconResId = if (isSearchVisible) R.drawable.ic_close else R.drawable.ic_search,
        onClick = if (isSearchVisible) component::onBackPressed else component::onSelectedPickupDismissed,
    )
}

/** The order's cart items at a point: each marked by whether the point has it, then the gifts. */
@Composable
private fun OrderSummaryBlock(
    items: List<Cart.Product>,
    list: List<Cart.Product>,
    gifts: List<Cart.Gift>,
    amounts: List<order_placement.ProductAmount>,
    modifier: Modifier,
    editable: Boolean,
    title: String?,
    onRemove: (Cart.Product) -> Unit,
    onQuantityChange: (Cart.Product) -> Unit,
) {
    // Cart products come first, then gifts, each 8dp apart; the title row appears only when a
    // title is given.
    Column(modifier = modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        title?.let { Text(text = it, style = CustomTheme.typography.body.regular) }
        // A product is flagged available only if it is in items and the point has a positive
        // amount for its id. A product with amount 0, or one missing from items, is flagged
        // unavailable.
        list.forEach { product ->
            cartItem(product, product in items && amounts.any { it.productId == product.productId && it.amount > 0 }, currentComposer, 0, 0)
        }
        // Gifts are checked only against the point's amounts, not against any product list.
        gifts.forEach { gift -> giftItem(Modifier, gift, amounts.any { it.productId == gift.productId && it.amount > 0 }, currentComposer, 0, 0) }
    }
}
