/*
 * Renders a city's shop list as a screen. ScreenWithBackHandler puts CityWeatherContent inside a
 * scaffold whose toolbar back icon calls the component's openProductDetails, and the system back
 * press calls the same method. CityWeatherContent collects two state flows from the component: the
 * loadable shop-list state and the selected city. LoadableContent passes the loaded shops to
 * ForecastList, which shows a placeholder card for an empty list and otherwise a lazy column of
 * ShopCard items. Each card sends clicks back to the component with the shop's code.
 */
package app.ui.forecast

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.currentComposer
import app.banner2.LceWidget as LoadableContent
import app.banner2.ClickableIconButton
import app.home.sections.workStatusText
import app.toolbar.TitledToolbar
import catalog2.ShopCode
import com.valnodor.mobileapp.R
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import app.ui.utils.LoadableState
import widgets.ScreenScaffold
import catalog2.Shop
import app.theme.LocalTypography
import app.home.sections.CitySelectorRow
import widgets.TagList
import widgets.FlatShopCard

@Composable
fun ScreenWithBackHandler(
    component: ShopsComponent,
    modifier: Modifier = Modifier,
) {
    ScreenScaffold(
        modifier,
        { TitledToolbar(title = stringResource(R.string.shop_title), content = { ClickableIconButton(R.drawable.ic_back, onClick = component::openProductDetails) }) },
    ) {
        CityWeatherContent(component)
    }
    // Makes the system back press do the same as the toolbar icon; without it, back would go to
    // the default back handling instead of openProductDetails.
    BackHandler(onBack = component::openProductDetails)
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ShopCard(
    shop: Shop,
    showBadge: Boolean,
    listener: ShopsComponent,
) {
    // The clickable modifier comes before the padding, so the whole padded card area takes the
    // tap, not just the inner content.
    Column(
        modifier = Modifier
            .clickable { listener.onShopClick(shop.code) }
            .padding(16.dp)
    ) {
        Row {
            Image(painterResource(2131231378), contentDescription = null)
            val name = shop.name
            // Throws unless a CustomTheme provider above this card sets LocalTypography, so
            // ShopCard can only be composed inside that theme.
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = name,
                modifier = Modifier
                    .padding(start = 8.dp, end = 12.dp)
                    .weight(1f),
                overflow = TextOverflow.Ellipsis,
                style = typography.heading.medium,
            )
            Icon(painterResource(2131231253), contentDescription = null)
        }
        // Each text block reads the typography again with the same null check, so a missing theme
        // fails the whole card, not only the title.
        val addressTypography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        Text(
            text = shop.address,
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            style = addressTypography.body.regular,
        )
        Spacer(Modifier.height(8.dp))
        TagList(tags = shop.shopTags)
        // joinToString uses its default ", " separator, so stations named A and B give "A, B";
        // with no stations the string is empty and the check below drops the line.
        val extraInfo = shop.nearestSubway.joinToString { it.name }
        if (extraInfo.length > 0) {
            val infoTypography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = extraInfo,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                style = infoTypography.body.regular,
            )
        }
        // Looks up today's entry by day of week in the device time zone; a day missing from the
        // map gives null and no schedule line. The day is read during composition, so a card
        // composed before midnight keeps the old day's text until it recomposes.
        val schedule = shop.workSchedule.items[Clock.System.todayIn(TimeZone.currentSystemDefault()).dayOfWeek]?.let { workStatusText(it, currentComposer) }
        if (schedule != null) {
            val scheduleTypography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = schedule,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                style = scheduleTypography.body.regular,
            )
        }
        FlowRow(modifier = Modifier.padding(top = 4.dp)) {
            // ShopBadgesContent(shop) is the receiver for ShopBadges, which lays the badges out
            // inside the FlowRow so they wrap onto new lines when they run past the width.
            with(ShopBadgesContent(shop)) { ShopBadges() }
        }
        // The badge is only shown when the list allows it and the shop has few of the products.
        if (shop.isFewProduct && showBadge) {
            Spacer(Modifier.height(16.dp))
            Image(painterResource(2131231378), contentDescription = null)
        }
    }
}

@Composable
fun ForecastList(
    shops: List<Shop>,
    showBadge: Boolean,
    listener: ShopsComponent,
    modifier: Modifier,
) {
    // An empty list shows a single card with two string resources instead of an empty lazy column.
    if (shops.isEmpty()) {
        FlatShopCard(
            stringResource(2131952769),
            stringResource(2131952758),
            modifier,
        )
    } else {
        LazyColumn(modifier) {
            // No key is given to items, so rows are tracked by their position in the list.
            items(shops) { shop ->
                ShopCard(shop, showBadge, listener)
            }
        }
    }
}

@Composable
fun CityWeatherContent(
    component: ShopsComponent,
    modifier: Modifier = Modifier,
) {
    // The unchecked cast only checks that the object is a StateFlow; its type arguments are
    // erased, so a wrong element type surfaces only when a Shop is read.
    @Suppress("UNCHECKED_CAST")
    val shopsState by (component.getErrorMessage() as StateFlow<LoadableState<List<Shop>>>).collectAsState()
    val selectedCity by component.getItems().collectAsState()
    Column(modifier) {
        // Arguments are positional, including the composer and a trailing zero, so their order
        // must match CitySelectorRow's parameter list exactly.
        CitySelectorRow(
            false,
            selectedCity,
            component::openCityChooser,
            component::switchToMap,
            null,
            currentComposer,
            0,
        )
        // The content lambda gets the shop list and a second value it ignores; ForecastList is
        // always passed true for showBadge, so the ShopCard badge here depends only on
        // isFewProduct.
        LoadableContent(
            shopsState,
            Modifier.fillMaxSize(),
            component::refresh,
        ) { shops, _ ->
            ForecastList(shops, true, component, Modifier.fillMaxSize())
        }
    }
}
