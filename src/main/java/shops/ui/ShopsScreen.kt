/*
 * Renders the shop detail screen from a ShopComponent. ShopsContent puts a toolbar titled with the
 * loaded shop's name over ShopContent, which feeds the same state into PullRefreshLceWidget. Once
 * data is present, ShopDetails lays out a scrollable column with a static map header, name,
 * subway, phone and schedule rows, an address link, and optional beauty-service, news and brand
 * sections. Every action in ShopDetails is a plain callback, and ShopContent routes each one to
 * the matching component method.
 */
package shops.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import catalog2.BrandCode
import app.map.YandexMapView
import androidx.compose.runtime.currentComposer
import app.news2.WebNewsInfo
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.banner2.PullRefreshLceWidget
import app.toolbar.TitledToolbar
import widgets.ScreenScaffold
import shop.detail.DetailedShop
import app.home.sections.AppointmentSection
import app.home.sections.BrandsSection
import app.home.sections.NewsSection
import app.home.sections.PhoneRow
import app.home.sections.SubwayList
import app.home.sections.ShopWorkSchedule as TwoTextRow

@Composable
fun ShopsContent(component: ShopComponent, modifier: Modifier = Modifier) {
    // Whenever the state holds no data, data is null and orEmpty turns the title into an empty
    // string.
    val state = component.state.collectAsState()
    ScreenScaffold(
        modifier = modifier,
        topBar = { TitledToolbar(title = state.value.data?.name.orEmpty()) },
    ) {
        // ShopContent collects the state again on its own. The modifier given here reaches only
        // the scaffold.
        ShopContent(component)
    }
}

@Composable
fun ShopDetails(
    shop: DetailedShop,
    modifier: Modifier,
    onBeautyServiceClick: () -> Unit,
    onAddressClick: (String) -> Unit,
    onPhoneClick: (String) -> Unit,
    onBrandClick: (BrandCode) -> Unit,
    onEventClick: (WebNewsInfo) -> Unit
) {
    // The whole column scrolls as one unit, so the map header scrolls away along with the details.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        // The header is fixed at 220 dp: a non-interactive map of shop.location with an image
        // centered on top.
        Box(modifier = Modifier.fillMaxWidth().height(220.dp)) {
            YandexMapView(shop.location, interactive = false)
            Image(
                painter = painterResource(2131231374),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
        }

        Column(modifier = Modifier.padding(16.dp)) {
            // Every LocalTypography or LocalCustomColors lookup in this function throws when the
            // provider is missing. The screen must therefore be composed inside the theme that
            // supplies both.
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            Text(text = shop.name, style = typography.title.h3Regular)

            SubwayList(Modifier.padding(top = 16.dp), shop.nearestSubway, currentComposer, 0, 0)
            // PhoneRow receives the unwrapped phone string. Through ShopContent, a tap on it ends
            // in component.callPhone.
            PhoneRow(Modifier.padding(top = 16.dp), shop.phoneNumber.value, onPhoneClick)
            TwoTextRow(Modifier.padding(top = 16.dp), shop.workSchedule, currentComposer, 0)

            val routeDescription = shop.routeDescription
            // When routeDescription is null, neither the text nor its 16 dp spacing is added.
            if (routeDescription != null) {
                val routeTypography = LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                Text(
                    text = routeDescription,
                    modifier = Modifier.padding(top = 16.dp),
                    style = routeTypography.body.regular,
                )
            }

            // A tap passes shop.address to onAddressClick, not the displayed label. The label
            // comes from a string resource.
            val linkModifier = Modifier.padding(top = 8.dp).clickable { onAddressClick(shop.address) }
            val linkText = stringResource(2131952757)
            val linkTypography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = linkText,
                modifier = linkModifier,
                color = colors.text.link,
                textDecoration = TextDecoration.Underline,
                style = linkTypography.body.regular,
            )

            // Each trailing section is left out when its data is null or empty. For example, a
            // shop with no beauty service, events or brands ends at the address link.
            val beautyService = shop.beautyService
            if (beautyService != null) {
                AppointmentSection(beautyService, onBeautyServiceClick)
            }

            if (shop.events.isNotEmpty()) {
                NewsSection(shop.events, onEventClick)
            }

            if (shop.brands.isNotEmpty()) {
                BrandsSection(shop.brands, onBrandClick)
            }
        }
    }
}

@Composable
fun ShopContent(component: ShopComponent, modifier: Modifier = Modifier) {
    val state by component.state.collectAsState()
    // The same onRefresh reference fills both callback slots, so either one calls
    // component.onRefresh. The content lambda ignores its second argument. Its beauty-service
    // callback reads shop.beautyService again and does nothing when it is null; otherwise the
    // service id goes to requestBeautyService.
    PullRefreshLceWidget(
        state,
        component::onRefresh,
        component::onRefresh,
        Modifier.fillMaxSize(),
    ) { shop, _ ->
        ShopDetails(
            shop = shop,
            modifier = Modifier.fillMaxSize(),
            onBeautyServiceClick = {
                shop.beautyService?.let { component.requestBeautyService(it.id) }
            },
            onAddressClick = { component.openAddress(it) },
            onPhoneClick = { component.callPhone(it) },
            onBrandClick = { component.openBrandDetails(it) },
            onEventClick = { component.openEventDetails(it) },
        )
    }
}
