package app.webpage

import android.graphics.Color
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner2.PullRefreshLceWidget
import app.banner2.SlotLayout
import app.brand2.DetailedBrand
import app.brand2.NorneZaBlock
import app.products.NorneZaButton
import app.toolbar.AppOverlayToolbar
import app.toolbar.ToolbarStyle
import app.ui.category.HtmlText
import coil.compose.AsyncImage
import com.valnodor.mobileapp.R

/**
 * The brand page's landing child: the brand's logo toolbar over the categories button and the
 * landing's HTML blocks; the list's end asks for the next page, pull and retry reload.
 */
object WebPageScreen {

    @Composable
    fun Content(component: BrandDetailsComponent) {
        val brandState by component.brandState.collectAsState()
        val landingState by component.norneZaStateFlow.collectAsState()
        SlotLayout(leadingSlot = { BrandLogoToolbar(brandState.data, component::openLink) }) {
            PullRefreshLceWidget(landingState, component::retry, component::retry) { landing, _ ->
                LazyColumn(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    state = component.scrollState,
                    contentPadding = PaddingValues(bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    item {
                        NorneZaButton(
                            Modifier.padding(top = 8.dp),
                            text = categoriesButtonName(brandState.data) ?: stringResource(R.string.shop_in_shop_categories_button),
                            onButtonClick = component::openCategoriesSheet,
                        )
                    }
                    items(landing.items.flatMap { it.blocks }) { block -> HtmlText(block.content) }
                    if (landing.hasNextPage) item { LaunchedEffect(landing.items.size) { component.onLoadNext() } }
                }
            }
        }
    }
}

/** The name of the brand's first button block, which titles its categories button. */
fun categoriesButtonName(brand: DetailedBrand?): String? =
    brand?.norneZaInfo?.blocks?.filterIsInstance<NorneZaBlock.NorneZaButtonBlock>()?.firstOrNull()?.name

/**
 * The shop-in-shop brand's toolbar: its logo on the logo's background colour; a tap opens the
 * logo's link. Nothing shows until the brand with a logo has loaded.
 */
@Composable
fun BrandLogoToolbar(brand: DetailedBrand?, onLinkClick: (String) -> Unit) {
    val logo = brand?.logo ?: return
    val background = runCatching { ComposeColor(Color.parseColor(logo.backgroundColor)) }.getOrNull()
    AppOverlayToolbar(
        modifier = Modifier.clickable { onLinkClick(logo.url) },
        mode = ToolbarStyle.Custom,
        color = background,
        leading = { AsyncImage(logo.media, brand.name, Modifier.size(28.dp)) },
    )
}
