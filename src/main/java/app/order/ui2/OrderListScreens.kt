/*
 * Draws the orders screen: a title slot, a row of count-labelled tabs, and a horizontal pager
 * whose pages each show a list of orders or an empty placeholder. OrderHeader collects the
 * component's orders state and passes it both to OrderItemList for the counts and, through
 * LceWidget and PullRefreshLceWidget, to the per-page list composables. One PagerState is shared
 * by the tab row and the pager, so tapping a tab scrolls the pager and swiping moves the
 * underline. Paging, refresh, retry and navigation are handed back to MainComponent2 as method
 * references.
 */
package app.order.ui2

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.R
import app.orders.OfflineOrderContent
import app.orders.OnlineOrderContent
import app.orders.OrderContent
import app.ui.utils.LoadableState
import androidx.compose.runtime.collectAsState
import app.widgets.AppButton
import app.theme.getCustomColors
import app.theme.getCustomTypography
import app.ui.utils.PagedState
import app.ui.utils.onEndReached
import androidx.compose.runtime.currentComposer
import app.banner2.LceWidget
import app.banner2.PullRefreshLceWidget
import app.banner2.SlotLayout as SlotContainer
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Shows the offline order list. When it is empty, shows a centred placeholder with a button
 * instead. The list pages through onLoadNextPage and is filled by OrderListLazyColumnBuilder.
 */
@Composable
fun OrderListContent(
    modifier: Modifier,
    orderContent: OfflineOrderContent,
    pagedState: PagedState<*>,
    component: MainComponent2,
    onToShopClick: () -> Unit,
    onLoadNextPage: () -> Unit,
) {

    // The caller's modifier sizes this column; from OrderHeader it is fillMaxSize, which gives the
    // weighted spacers below a height to share.
    Column(
        modifier = modifier
    ) {

        // With no loaded orders, the placeholder replaces the list entirely, so no paging hook is
        // installed in this branch.
        if (orderContent.orders.isEmpty()) {

            // Together with the 1.5f spacer below, this places the placeholder above centre: free
            // height splits 1 to 1.5, so 500dp of free space puts 200dp above and 300dp below.
            Spacer(modifier = Modifier.weight(1f))

            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
            ) {

                // The dummy2 drawable is painted as this box's background and sets its size, with
                // the bag3 icon centred on top at 32dp.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .paint(painterResource(id = R.drawable.dummy2))
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.bag3),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(32.dp)
                    )
                }

                Text(
                    text = stringResource(R.string.there_are_no_orders),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 20.dp).padding(horizontal = 16.dp).fillMaxWidth(),
                    style = getCustomTypography().title.h3Regular
                )

                // Lets the user leave the empty screen; the click goes straight to the caller's
                // onToShopClick.
                AppButton(
                    text = stringResource(R.string.main_page),
                    onClick = onToShopClick,
                    modifier = Modifier
                        .padding(
                            top = 40.dp
                        )
                        .fillMaxWidth()
                )
            }

            Spacer(modifier = Modifier.weight(1.5f))
        } else {
            // Remembered only inside this branch, so if the list empties and refills, the state is
            // created again and scrolling starts from the top.
            val lazyListState = rememberLazyListState()

            // Connects the list state to the paging state, the content's hasNextPage flag and
            // onLoadNextPage, so loading the next page is tied to scrolling this list.
            lazyListState.onEndReached(pagedState, orderContent.hasNextPage, onLoadNextPage, currentComposer, 0)

            // The bottom content padding adds 64dp of scrollable space after the last item.
            LazyColumn(
                state = lazyListState,
                modifier = Modifier
                    .fillMaxSize(),
                contentPadding = PaddingValues(bottom = 64.dp),
            ) {

                // The builder takes the content, paging state and component and is applied to this
                // LazyListScope to emit the rows.
                OrderListLazyColumnBuilder(orderContent, pagedState, component).invoke(this)
            }
        }
    }
}

/**
 * Same layout as OrderListContent, but for OnlineOrderContent. It differs in the empty-state
 * string and in building rows with OrderItemsLazyColumnBuilder.
 */
@Composable
fun OrderListContentWithCallbacks(
    modifier: Modifier,
    orderContent: OnlineOrderContent,
    pagedState: PagedState<*>,
    component: MainComponent2,
    onToShopClick: () -> Unit,
    onLoadNextPage: () -> Unit,
) {

    Column(
        modifier = modifier
    ) {

        if (orderContent.orders.isEmpty()) {

            Spacer(modifier = Modifier.weight(1f))

            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
            ) {

                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .paint(painterResource(id = R.drawable.dummy2))
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.bag3),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(32.dp)
                    )
                }

                // Uses there_are_no_orders2, the only visible difference from the offline
                // placeholder.
                Text(
                    text = stringResource(R.string.there_are_no_orders2),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 20.dp).padding(horizontal = 16.dp).fillMaxWidth(),
                    style = getCustomTypography().title.h3Regular
                )

                AppButton(
                    text = stringResource(R.string.main_page),
                    onClick = onToShopClick,
                    modifier = Modifier
                        .padding(
                            top = 40.dp
                        )
                        .fillMaxWidth()
                )
            }

            Spacer(modifier = Modifier.weight(1.5f))
        } else {
            val lazyListState = rememberLazyListState()

            // Paging here depends on the online content's hasNextPage flag; OrderHeader passes
            // onLoadNext as the callback.
            lazyListState.onEndReached(pagedState, orderContent.hasNextPage, onLoadNextPage, currentComposer, 0)

            LazyColumn(
                state = lazyListState,
                modifier = Modifier
                    .fillMaxSize(),
                contentPadding = PaddingValues(bottom = 64.dp),
            ) {

                OrderItemsLazyColumnBuilder(orderContent, pagedState, component).invoke(this)
            }
        }
    }
}


/**
 * Collects the orders state once and feeds the same value to the tab counts and the pager pages,
 * so the counts and lists come from one snapshot.
 */
@Composable
fun OrderHeader(
    component: MainComponent2,
    modifier: Modifier = Modifier,
) {

    // SlotContainer is an import alias of SlotLayout; the leading slot holds the screen title.
    SlotContainer(
        modifier = modifier,
        leadingSlot = { Text(text = stringResource(R.string.orders)) },
    ) {

        // Pages follow Tab entries one to one. A new Tab adds a page, and the when blocks below
        // must then cover it to compile.
        val pagerState = rememberPagerState(
            initialPage = component.selectedOrderTab.ordinal,
            pageCount = { MainComponent2.Tab.entries.size }
        )

        // Reading .value during composition makes the header recompose on each new orders state.
        val ordersState = component.ordersState.collectAsState().value
        Column {
            // The tab row gets the same pagerState as the pager below, so both read and drive one
            // current page.
            OrderItemList(
                pagerState = pagerState,
                list = MainComponent2.Tab.entries,
                ordersState = ordersState,
            )
            // Each page draws its tab's list: the online orders first, the offline purchases second;
            // pulling a list reloads it (refreshCompleted reloads the online orders, refreshActive the offline ones).
            LceWidget(ordersState, Modifier.weight(1f), onRetryClick = component::resetOrders) { orders, _ ->
                HorizontalPager(state = pagerState) { page ->
                    when (MainComponent2.Tab.entries[page]) {
                        // The online page refreshes and retries separately from the outer widget;
                        // reaching its end calls onLoadNext.
                        MainComponent2.Tab.FIRST -> PullRefreshLceWidget(orders.onlineOrders, component::refreshCompleted, component::resetOrders) { content, _ ->
                            OrderListContentWithCallbacks(Modifier.fillMaxSize(), content, orders.onlineOrders, component, component::onToShopClick, component::onLoadNext)
                        }
                        // The offline page uses its own load callback, onLoadNextOffline, so the
                        // two lists page independently.
                        MainComponent2.Tab.SECOND -> PullRefreshLceWidget(orders.offlineOrders, component::refreshActive, component::resetOrders) { content, _ ->
                            OrderListContent(Modifier.fillMaxSize(), content, orders.offlineOrders, component, component::onToShopClick, component::onLoadNextOffline)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one tab per Tab with its order count, and an underline that tracks the pager.
 */
@Composable
fun OrderItemList(
    pagerState: PagerState,
    list: List<MainComponent2.Tab>,
    ordersState: LoadableState<OrderContent>,
) {

    // Captured here because the onGloballyPositioned lambda is not composable and cannot read
    // LocalDensity itself.
    val density = LocalDensity.current

    Column(
        modifier = Modifier.padding(bottom = 12.dp),
    ) {

        // Keyed by Tab ordinal, which is also the pager page index. The maps are replaced, never
        // mutated, so each change is seen as a new state value.
        val tabPositions = remember { mutableStateOf(emptyMap<Int, Float>()) }

        // The distance in pixels from one tab's left edge to the next. The underline offset
        // multiplies it by the fractional page position.
        val tabWidthPx = remember { mutableFloatStateOf(0f) }

        // Each tab's measured width, converted to Dp so animateDpAsState can use it directly.
        val tabWidths = remember { mutableStateOf(emptyMap<Int, Dp>()) }

        // The indicator follows the width of the tab of the current page
        val indicatorWidth by animateDpAsState(
            targetValue = tabWidths.value[pagerState.currentPage] ?: 0.dp
        )

        // Needed because animateScrollToPage suspends and the clickable callback does not.
        val coroutineScope = rememberCoroutineScope()

        // The key compares maps by content, so the effect restarts only when a tab's x position
        // really changes.
        LaunchedEffect(tabPositions.value) {
            // Sorting by x makes the result independent of the order in which the tabs report
            // their positions.
            val positions = tabPositions.value.values.sorted()
            // With tabs at x = 0 and x = 150, the stride is 150px. With fewer than two tabs
            // measured it stays 0, which pins the underline at the start.
            tabWidthPx.floatValue = if (positions.size > 1) positions[1] - positions[0] else 0f
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(24.dp),
        ) {

            // Tabs are laid out in the list order; their ordinals serve as both page indices and
            // map keys.
            list.forEach { kind ->
                Row(
                    modifier = Modifier
                        .clickable {
                            coroutineScope.launch {
                                // Animates rather than jumps, so the underline glides through
                                // intermediate offset fractions.
                                pagerState.animateScrollToPage(kind.ordinal)
                            }
                        }
                        .onGloballyPositioned { coordinates ->
                            tabPositions.value = tabPositions.value + (kind.ordinal to coordinates.positionInParent().x)
                            // Runs on every layout pass. Because the state uses structural
                            // equality, writing a map with the same contents does not trigger a
                            // recomposition.
                            tabWidths.value = tabWidths.value +
                                (kind.ordinal to with(density) { coordinates.size.width.toDp() })
                        },
                ) {

                    Text(
                        text =
                            when (kind) {
                                // The label comes only from the Tab value, so adding a Tab entry
                                // breaks this when until it is covered.
                                MainComponent2.Tab.FIRST -> stringResource(R.string.active)
                                MainComponent2.Tab.SECOND -> stringResource(R.string.completed)
                            },
                        style = getCustomTypography().body.regular,
                        color = getCustomColors().text.primary
                    )

                    // Shows the loaded totalCount in parentheses, or 0 while data or a page's
                    // result is still missing.
                    Text(
                        text = "(${
                            when (kind) {
                                MainComponent2.Tab.FIRST ->
                                    ordersState.data?.onlineOrders?.data?.totalCount ?: 0

                                MainComponent2.Tab.SECOND ->
                                    ordersState.data?.offlineOrders?.data?.totalCount ?: 0
                            }
                        })",
                        style = getCustomTypography().body.regular,
                        color = getCustomColors().text.secondary,
                        modifier = Modifier.padding(start = 4.dp)
                    )
                }
            }
        }

        // This is the underline. Its width animates to the current tab's width, and its x position
        // follows the pager.
        Box(
            modifier = Modifier
                .align(Alignment.Start)
                .padding(top = 4.dp)
                .offset {
                    // Read in the offset lambda at placement time, so a pager scroll only moves
                    // the box without recomposing. For example, page 0 with fraction 0.4 and a
                    // 150px stride gives 60px.
                    IntOffset(
                        ((pagerState.currentPage + pagerState.currentPageOffsetFraction) * tabWidthPx.floatValue).roundToInt(),
                        0
                    )
                }
                .height(2.dp)
                .width(indicatorWidth)
                .background(
                    getCustomColors().stroke.defaultStroke,
                    shape = RectangleShape
                )
        )
    }
}
