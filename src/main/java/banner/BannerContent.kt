/*
 * Draws the promotion carousel as a horizontal pager, a spacer and a full-width secondary button
 * for all promotions. The selected banner is held in state rebuilt on every page change and handed
 * to each page item. Each page invokes the composable lambda returned by BrandPagerItem directly,
 * passing the pager scope, the page index and the current composer.
 */
package banner

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.widgets.AppButton
import app.widgets.ButtonStyle
import catalog2.Banner
import app.orders.events.BannerTapAdapter as BannerClickFunction
import androidx.compose.runtime.currentComposer
import java.util.Locale

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SlideBannersContent(
    slideBanners: List<Banner>,
    slideBannerPager: PagerState,
    onPromotionCLick: BannerClickFunction,
    onAllPromotionCLick: () -> Unit,
) {

    // Keying remember on currentPage replaces the state whenever the pager settles on another
    // page.
    val selectedBanner = remember(slideBannerPager.currentPage) {
        // A page past the list end falls back to the last banner, so page 5 with three banners
        // selects the third. An empty list makes last() throw NoSuchElementException.
        mutableStateOf(slideBanners.getOrNull(slideBannerPager.currentPage) ?: slideBanners.last())
    }
    Column(
        modifier = Modifier.padding(vertical = 32.dp)
    ) {
        HorizontalPager(
            state = slideBannerPager,
            contentPadding = PaddingValues(horizontal = 32.dp)
        ) { page ->
            BrandPagerItem(
                slideBanners,
                selectedBanner,
                onPromotionCLick
            )(this, page, currentComposer, 0)
        }
        Spacer(Modifier.height(24.dp))
        // Locale.ROOT makes the uppercase label independent of the device language.
        AppButton(
            stringResource(R.string.all_promotions).uppercase(Locale.ROOT),
            onClick = onAllPromotionCLick,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            style = ButtonStyle.Secondary
        )
    }
}
