/*
 * Draws the home screen in Compose. Screen collects the HomeActions component's state flows,
 * derives scroll flags from one LazyListState, and places ScreenFrame as the Scaffold top bar with
 * ProductList inside a pull-to-refresh widget. That one list state is shared by scroll-command
 * handling, the at-start check and ProductList's LazyColumn. ProductList gathers the section
 * flows, calls onScrollEnd when the last row shows and hands everything to homeScreenContent.
 * ScreenFrame switches the header between a transparent city prompt at the top of the list and an
 * inverted search header, with a greeting, a bonus control and loading spinners.
 */
package app.orders.events

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import com.valnodor.mobileapp.Res
import fenleRen.CityChoosingUi
import catalog2.City
import catalog2.UserProfile
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.banner2.PullRefreshLceWidget
import app.ui.utils.HandleScrollCommands
import scroll.isScrollingUp
import app.toolbar.AppOverlayToolbar
import app.toolbar.ToolbarStyle
import widgets.Dump

/**
 * Composes the home page from component state. isAtStart drives the header's look, passed on as
 * isDarkTheme. The isScrollingUp flag hides the search box, and isLoggedIn only decides whether
 * the greeting row or a spinner appears. Refresh and retry both go to component.onRefresh. The
 * pull-refresh content ignores both arguments it is given and always shows ProductList.
 */
@Composable
internal fun Screen(component: HomeActions) {
    // Only tested against null: while it is null, isScreenReady is false and the header shows a
    // spinner in place of the avatar and greeting.
    val isLoggedIn by component.isLoggedIn.collectAsState()
    // Handed whole to PullRefreshLceWidget; the product rows themselves come from ProductList, not
    // from this value.
    val screenState by component.pagedProducts.collectAsState()
    val userState by component.userState.collectAsState()
    // Nullable City. When it or its name is null, the header prints "??" after the prefix and
    // offers the select-city button instead of the name.
    val city by component.header.collectAsState()
    // The single list state shared by HandleScrollCommands, the two derived flags below and
    // ProductList's LazyColumn, so all of them read one scroll position.
    val productsScreenState = rememberLazyListState()

    // Sent to ScreenFrame as isSelected; while true, the search box under the toolbar is hidden.
    val isScrollingUp = productsScreenState.isScrollingUp()

    // 50dp in pixels at the current density, truncated to Int. At density 2.0 this is 100 px; at
    // 2.625 it is 131 px.
    val thresholdFirstLevelScroll =
        with(LocalDensity.current) { 50.dp.toPx() }.toInt()
    // True while the first visible item has scrolled by less than the threshold. derivedStateOf
    // makes readers recompose only when this flips, not on every pixel. With a 100 px threshold,
    // offsets 0 to 99 give true and 100 gives false.
    val isFirstLevelScroll by remember {
        derivedStateOf {
            productsScreenState.firstVisibleItemScrollOffset < thresholdFirstLevelScroll
        }
    }
    // Top of the list: the first item is visible and scrolled by less than the threshold. Index 0
    // with offset 30 px gives true; index 1 gives false whatever the offset. This becomes
    // ScreenFrame's isDarkTheme.
    val isAtStart by remember(productsScreenState) {
        derivedStateOf {
            productsScreenState.firstVisibleItemIndex == 0 && isFirstLevelScroll
        }
    }

    // Both feed the trailing toolbar slot: isLoading swaps the toggle for a spinner, and
    // isRefreshing hides whichever one is showing.
    val isLoading by component.isLoading.collectAsState()
    val isRefreshing by component.isRefreshing.collectAsState()

    HandleScrollCommands(component.messages, productsScreenState)

    Dump(false, isAtStart)

    // The Scaffold's content paddings are applied to the pull-refresh widget, so the list begins
    // below the top bar rather than under it.
    Scaffold(
        topBar = {
            ScreenFrame(
                isDarkTheme = isAtStart,
                // Ready once the session is known: a guest's greeting is the sign-in control.
                isScreenReady = isLoggedIn != null,
                isSelected = isScrollingUp,
                city = city,
                userProfile = userState,
                onSearchClick = component::onSearchClick,
                onLoginClick = component::onLogin,
                onSelectCityClick = component::onCitySelected,
                onBonusClick = component::onBonusClick,
                isLoading = isLoading,
                isRefreshing = isRefreshing,
            )
        },
        content = { paddings ->
            PullRefreshLceWidget(
                state = screenState,
                onRefresh = component::onRefresh,
                onRetryClick = component::onRefresh,
                modifier = Modifier.padding(paddings),
                content = { _, _ ->
                    ProductList(component, productsScreenState)
                }
            )
        }
    )

    // Composed on every pass of Screen, outside the Scaffold, so the top bar padding does not
    // apply to it.
    CityChoosingUi(component.navigator)
}

/**
 * Lays out the scrolling body. All eleven section flows are collected as State holders, not
 * unwrapped, so their values are read inside homeScreenContent rather than here. listState comes
 * from Screen, so the header's scroll flags track this LazyColumn.
 */
@Composable
private fun ProductList(component: HomeActions, listState: LazyListState) {
    val banners = component.brands.collectAsState()
    val singleBrand = component.singleBanner.collectAsState()
    val discounts = component.featured.collectAsState()
    val selectedOffer = component.selectedOffer.collectAsState()
    val brandAd = component.brandAd.collectAsState()
    val newProducts = component.recent.collectAsState()
    val sliderBanners = component.sliderBanners.collectAsState()
    val clubContent = component.clubContent.collectAsState()
    val marks = component.marks.collectAsState()
    val collections = component.wishlist.collectAsState()
    val orders = component.orders.collectAsState()
    // The home actions hold no cart lines.
    val none = remember { mutableStateOf(emptyList<Any>()) }
    // The positions of three nested lists are remembered here, outside the LazyColumn. They
    // persist while those rows scroll off screen and back, for as long as ProductList stays
    // composed.
    val brandAdListState = rememberLazyListState()
    val sliderListState = rememberLazyListState()
    val collectionsListState = rememberLazyListState()
    // The list's last item on screen asks for the next page.
    val atEnd by remember { derivedStateOf { listState.layoutInfo.run { totalItemsCount > 0 && visibleItemsInfo.lastOrNull()?.index == totalItemsCount - 1 } } }
    // Runs whenever atEnd changes and calls onScrollEnd only when it becomes true. A list of 5
    // rows that all fit has last visible index 4 = 5 - 1, so it fires on first layout. An empty
    // list (total 0) never fires. Staying at the end fires once, until atEnd turns false and then
    // true again.
    LaunchedEffect(atEnd) { if (atEnd) component.onScrollEnd() }

    // Uses the shared state from Screen, so scrolling here updates isAtStart and the isScrollingUp
    // flag there.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
    ) {
        // Arguments are positional, so their order must match homeScreenContent's parameters:
        // orders comes third, and the empty none list seventh, between selectedOffer and brandAd.
        homeScreenContent(
            banners, component, orders, singleBrand, discounts, selectedOffer, none, brandAd,
            brandAdListState, newProducts, sliderBanners, sliderListState, clubContent, marks,
            collections, collectionsListState,
        )
    }
}

/**
 * Builds the top bar: an AppOverlayToolbar with a search box under it. isDarkTheme carries
 * Screen's isAtStart. When it is true, the toolbar is transparent with the city prompt on the
 * left. When it is false, the toolbar is inverted with a search icon, and the box below shows
 * unless isSelected is true. isScreenReady picks between the greeting row and a spinner, and
 * isLoading and isRefreshing control the trailing slot.
 */
@Composable
private fun ScreenFrame(
    isDarkTheme: Boolean,
    isScreenReady: Boolean,
    isSelected: Boolean,
    city: City?,
    userProfile: UserProfile?,
    onSearchClick: () -> Unit,
    onLoginClick: () -> Unit,
    onSelectCityClick: () -> Unit,
    onBonusClick: () -> Unit,
    isLoading: Boolean,
    isRefreshing: Boolean,
) {
    // Animates to 0 at the top and to 1 elsewhere. Only the not-ready spinner reads it, and that
    // spinner's colour changes as the value crosses 0.5 during the transition.
    val animFactor by animateFloatAsState(
        targetValue = if (isDarkTheme) 0f else 1f, label = ""
    )

    // Stacks the toolbar above the optional search box.
    Column {
        AppOverlayToolbar(
            // Consumes clicks so they do not reach the content below
            modifier = Modifier.clickable {},

            mode = when (isDarkTheme) {
                // Transparent at the top of the list, Invert once the list is scrolled past it.
                true -> ToolbarStyle.Transparent
                false -> ToolbarStyle.Invert
            },
            leading = {
                if (!isDarkTheme) {
                    // Shown only once the list is past the top; it calls the same onSearchClick as
                    // the search box below.
                    IconButton(
                        onClick = onSearchClick,
                        content = {
                            Icon(
                                imageVector = Icons.Default.Search,
                                contentDescription = null,
                                tint = Invert
                            )
                        }
                    )
                } else {
                    // Animates only when the name switches between null and non-null. A change
                    // from one non-null name to another keeps the target true and just updates the
                    // text.
                    AnimatedContent(modifier = Modifier.padding(horizontal = 8.dp),
                        targetState = city?.name != null, content = { isCityCanToSelect ->
                            Column {
                                // Inside the AnimatedContent scope, so each switch of the boolean
                                // slides this line in over 1000 ms. It starts offset by its full
                                // width and height, coming in from the lower right.
                                Text(
                                    modifier = Modifier.animateEnterExit(enter = slideIn(
                                        tween(
                                            durationMillis = 1_000,
                                            easing = FastOutSlowInEasing
                                        )
                                    ) { fullSize ->
                                        IntOffset(fullSize.width, fullSize.height)
                                    }),
                                    text = "Ваш город: ${
                                        when (isCityCanToSelect) {
                                            false -> "??"
                                            true -> city?.name
                                        }
                                    }",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = Meat200.copy(alpha = .95f),
                                )

                                // A nested switch on the same boolean. Entering content fades in,
                                // expands and slides down from one full height above; leaving
                                // content fades and shrinks toward its top. animateContentSize
                                // aligns the content to the bottom centre while the size animates.
                                AnimatedContent(targetState = isCityCanToSelect,
                                    modifier = Modifier.animateContentSize(
                                        alignment = Alignment.BottomCenter
                                    ),
                                    transitionSpec = {
                                        fadeIn() + expandVertically() + slideInVertically {
                                            -it
                                        } togetherWith fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top)
                                    },
                                    content = { targetState ->
                                        when (targetState) {
                                            false -> {
                                                // No name yet: an always-enabled button that calls
                                                // onSelectCityClick.
                                                ElevatedButton(
                                                    modifier = Modifier,
                                                    onClick = onSelectCityClick,
                                                    colors = ButtonDefaults.elevatedButtonColors(
                                                        disabledContentColor = Teel,
                                                        disabledContainerColor = O,
                                                        containerColor = Grey,
                                                        contentColor = Snow
                                                    ),
                                                    content = {
                                                        Text(
                                                            text = "Выберите опорный город",
                                                            style = MaterialTheme.typography.bodyMedium,
                                                            fontWeight = FontWeight.Bold,
                                                            color = W
                                                        )
                                                    }
                                                )
                                            }

                                            true -> {
                                                // Name known: the name, a line break and then a
                                                // question. Tapping it also calls onSelectCityClick,
                                                // so both branches lead to the same callback.
                                                Text(
                                                    text = "${city?.name} \nкак стартовый город?",
                                                    modifier = Modifier.clickable(onClick = onSelectCityClick),
                                                    style = MaterialTheme.typography.bodySmall,
                                                    fontWeight = FontWeight.Bold,
                                                    color = W
                                                )
                                            }
                                        }
                                    })
                            }
                        })
                }
            },
            trailing = {
                AnimatedContent(targetState = !isLoading) { targetState ->
                    if (targetState) {
                        Row {
                            // Fades in over 350 ms and out over 150 ms, and stays hidden while
                            // refreshing. The toggle's checked state comes only from isDarkTheme
                            // and its change handler is empty, so its look follows the scroll
                            // position alone.
                            AnimatedVisibility(
                                visible = !isRefreshing, modifier = Modifier,
                                enter = fadeIn(animationSpec = tween(350)),
                                exit = fadeOut(animationSpec = tween(150)),
                                content = {
                                    IconToggleButton(
                                        checked = isDarkTheme,
                                        onCheckedChange = {},
                                        colors = IconButtonDefaults.iconToggleButtonColors(
                                            checkedContentColor = if (!isDarkTheme) C8_C2 else C2_C8,
                                            contentColor = if (!isDarkTheme) C8_C2 else W,
                                            checkedContainerColor = if (!isDarkTheme) Invert else C2_C8,
                                            containerColor = if (!isDarkTheme) Invert else W,
                                        ),
                                        content = {
                                            if (!isDarkTheme) {
                                                // Past the top: the LightMode icon with Invert
                                                // container colours. At the top, the checked branch
                                                // below shows Logout.
                                                Icon(
                                                    imageVector = Icons.Default.LightMode,
                                                    contentDescription = null
                                                )
                                            } else {
                                                Icon(
                                                    imageVector = Icons.Default.Logout,
                                                    contentDescription = null
                                                )
                                            }
                                        }
                                    )
                                }
                            )
                        }
                    } else {
                        // Loading: a 24dp spinner with the same fades, also hidden while
                        // refreshing. When isLoading and isRefreshing are both true, the trailing
                        // slot is empty.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = !isRefreshing, modifier = Modifier,
                            enter = fadeIn(animationSpec = tween(350)),
                            exit = fadeOut(animationSpec = tween(150)),
                            content = {
                                CircularProgressIndicator(
                                    color = when (!isDarkTheme) {
                                        // The subject is negated, so false here means isDarkTheme
                                        // is true: W at the top of the list, C2_C8 below it.
                                        false -> W
                                        true -> C2_C8
                                    },
                                    trackColor = Color.Transparent,
                                    strokeWidth = 2.dp,
                                    modifier = Modifier.size(24.dp)
                                )
                            }
                        )

                    }
                }
            },
            content = {
                AnimatedContent(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    targetState = isScreenReady
                ) { targetState ->
                    if (targetState) {
                        // Ready: the avatar, the greeting column and, for a signed-in profile, the
                        // bonus control, all in one row.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // The 24dp avatar button calls onLoginClick, the same callback as the
                            // name column beside it.
                            IconButton(
                                modifier = Modifier.size(24.dp),
                                onClick = onLoginClick,
                                content = {
                                    Avatar(
                                        userProfile = userProfile,
                                        modifier = Modifier
                                            .border(
                                                width = 3.dp,
                                                color = backgroundLight.copy(0.85f),
                                                shape = CircleShape
                                            )
                                            .clip(CircleShape),
                                        size = 24
                                    )
                                }
                            )
                            // weight(1f) takes the row width left over after the avatar and the
                            // bonus control. Long names therefore wrap or ellipsize here instead
                            // of pushing the bonus control aside.
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 8.dp)
                                    .padding(bottom = 10.dp)
                                    .clickable(onClick = onLoginClick),
                                verticalArrangement = Arrangement.Center
                            ) {
                                // Colour follows the header style: W at the top, C2_C8 below.
                                Text(
                                    text = "Привет!",
                                    color = if (isDarkTheme) W else C2_C8
                                )
                                // Joins whichever of first and last name are non-null with a
                                // space. Both give "First Last", only one gives that one, and
                                // neither gives an empty string. The guest text appears only when
                                // userProfile itself is null.
                                val displayName = userProfile?.let { listOfNotNull(it.firstName?.value, it.lastName?.value).joinToString(" ") }
                                    ?: stringResource(R.string.home_header_guest_text)
                                // At most two lines, ellipsized past that.
                                Text(
                                    "$displayName",
                                    style = MaterialTheme.typography.labelLarge,
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }

                            // True only when userProfile or its bonus is null. A non-null bonus
                            // always yields a string, so a bonus of 0 takes the false branch and
                            // shows "0 ₽". A guest (no profile) has no bonus control.
                            if (userProfile != null) Crossfade(
                                modifier = Modifier.padding(),
                                targetState = userProfile?.norviTec?.totalBonusBalance?.value?.toString() == null,
                                content = { isNullOrEmpty ->
                                    when (isNullOrEmpty) {
                                        // No balance: the icon button alone.
                                        true -> {
                                            IconButton(
                                                modifier = Modifier.clip(CircleShape)
                                                    .background(
                                                        Brush.linearGradient(
                                                            listOf(
                                                                Color(0xFFFEED63),
                                                                Color(0xFFFF9210)
                                                            )
                                                        )
                                                    )
                                                    .width(48.dp)
                                                    .padding(vertical = 8.dp),
                                                colors = IconButtonDefaults
                                                    .iconButtonColors(
                                                        containerColor = Blue.copy(0.25f),
                                                    ),
                                                onClick = onBonusClick,
                                                content = {
                                                    Image(
                                                        painter = painterResource(Res.drawable.bns),
                                                        contentDescription = "",
                                                        modifier = Modifier.size(28.dp),
                                                    )
                                                }
                                            )
                                        }

                                        // Balance known: the same icon button, above a balance
                                        // label. The button is a separate copy in each branch, so
                                        // an edit to it must be made in both.
                                        false -> {
                                            // The label's text is the value's toString with " ₽"
                                            // added and every dot turned into a comma, so a value
                                            // printing as 12.5 shows "12,5 ₽". Outside 8dp side
                                            // padding, its background box is at least 48dp wide,
                                            // matching the button above.
                                            Column(
                                                modifier = Modifier.wrapContentSize(),
                                                verticalArrangement = Arrangement.Center
                                            ) {
                                                IconButton(
                                                    modifier = Modifier.clip(CircleShape)
                                                        .background(
                                                            Brush.linearGradient(
                                                                listOf(
                                                                    Color(0xFFFEED63),
                                                                    Color(0xFFFF9210)
                                                                )
                                                            )
                                                        )
                                                        .width(48.dp)
                                                        .padding(vertical = 8.dp),
                                                    colors = IconButtonDefaults
                                                        .iconButtonColors(
                                                            containerColor = Blue.copy(0.25f),
                                                        ),
                                                    onClick = onBonusClick,
                                                    content = {
                                                        Image(
                                                            painter = painterResource(Res.drawable.bns),
                                                            contentDescription = "",
                                                            modifier = Modifier.size(28.dp),
                                                        )
                                                    }
                                                )
                                                // The card's whole bonus balance, e.g. "1234 ₽".
                                                Text(
                                                    text = "${
                                                        userProfile?.norviTec?.totalBonusBalance?.value.toString()
                                                    } ₽".replace(".", ","),
                                                    style = MaterialTheme.typography.bodySmall.copy(
                                                        fontSize = TextUnit(10f, TextUnitType.Sp),
                                                        lineHeightStyle = LineHeightStyle(
                                                            alignment = LineHeightStyle.Alignment.Center,
                                                            trim = LineHeightStyle.Trim.None
                                                        )
                                                    ),
                                                    modifier = Modifier
                                                        .padding(horizontal = 8.dp)
                                                        .padding(bottom = 2.dp)
                                                        .clip(
                                                            RectangleShape
                                                        )
                                                        .widthIn(min = 48.dp)
                                                        .background(
                                                            O, RectangleShape
                                                        ),
                                                    textAlign = TextAlign.Center,
                                                    color = meat100.copy(alpha = .95f),
                                                )
                                            }
                                        }
                                    }
                                },
                            )
                        }
                    } else {
                        // Not ready: a spinner whose colour comes from animFactor rather than
                        // directly from isDarkTheme, so it switches partway through the header's
                        // transition.
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            content = {
                                CircularProgressIndicator(
                                    strokeWidth = 2.dp, modifier = Modifier.size(24.dp),
                                    trackColor = Color.Transparent,
                                    color = when (animFactor >= 0.5f) {
                                        // animFactor below 0.5, at or near the top of the list:
                                        // 0.3 gives W, while 0.7 gives C2_C8.
                                        false -> W
                                        true -> C2_C8
                                    }
                                )
                            })
                    }
                }
            }
        )

        // Shown only past the top while the isScrollingUp flag is false. As a ColumnScope
        // AnimatedVisibility, its default transitions fade and expand or shrink vertically.
        AnimatedVisibility(
            visible = !isSelected && !isDarkTheme,
            content = {
                Box(
                    modifier = Modifier
                        .clickable(onClick = onSearchClick)
                        .clip(RoundedCornerShape(16))
                        .background(color = W.copy(alpha = .3f))
                        .border(
                            width = 4.dp,
                            color = W.copy(alpha = .95f),
                            shape = RoundedCornerShape(16)
                        )
                ) {

                    // RoundedCornerShape(16) above takes a percent, so the corners are 16% of the
                    // box's shorter side; a 52dp tall box gets corners of about 8.3dp. A tap
                    // anywhere on the box calls onSearchClick.
                    Row(
                        modifier = Modifier.padding(
                            horizontal = 16.dp,
                            vertical = 14.dp
                        ), verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Default.Search,
                            contentDescription = null,
                            tint = Invert
                        )
                        Spacer(
                            modifier = Modifier.width(16.dp)
                        )
                        // One line of the offer name, weighted to fill the free space so the arrow
                        // icon stays at the right edge. Longer names are cut at one line.
                        Text(
                            text = ComponentsMocks.Item.offer.name,
                            fontWeight = FontWeight.ExtraBold,
                            textDecoration = TextDecoration.Underline,
                            color = Invert,
                            style = MaterialTheme.typography.titleSmall,
                            maxLines = 1,
                            modifier = Modifier.weight(1f)
                        )
                        Spacer(
                            modifier = Modifier.width(8.dp)
                        )
                        Icon(
                            imageVector = Icons.Default.ArrowForward,
                            contentDescription = null,
                            tint = Invert
                        )
                    }
                }
            }
        )
    }
}
