/*
 * Builds the per-page content lambda for a banner pager, rendering BannerPager with the banner at
 * that page index along with the shared players, visibility states, layout values and callbacks.
 * The only callback created here launches NextPageCoroutine in the given scope, so an item can
 * advance the pager from non-suspending code.
 */
package banner

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import catalog2.Banner
import media.ExoPlayerHolder
import tech.belbedex.advertisingsdk.creative.domain.model.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The lambda indexes banners directly, so every page index must be below banners.size; page 4 of a
 * four-item list throws IndexOutOfBoundsException.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun BannerPagerItemContent(
    banners: List<Banner>,
    players: Map<String, ExoPlayerHolder>,
    visibilityStates: Map<String, MutableState<Boolean>>,
    modifier: Modifier,
    aspectRatio: Float?,
    onBannerClick: (Banner) -> Unit,
    onSizeChanged: (Banner, Size) -> Unit,
    onSizeChangedAlt: (Banner, Size) -> Unit,
    onSwipe: (Banner) -> Unit,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
): @Composable PagerScope.(Int) -> Unit = { page ->
    BannerPager(
        banners[page],
        page,
        players,
        visibilityStates,
        { coroutineScope.launch { NextPageCoroutine(pagerState) } },
        modifier,
        aspectRatio,
        onBannerClick,
        onSizeChanged,
        onSizeChangedAlt,
        onSwipe
    )
}
