/*
 * Shows the onboarding flow as a horizontal pager, taking both the page list and the current index
 * from OnboardingActions state flows. The component holds the index. The screen animates the pager
 * whenever that index changes, and reports the settled page back through onPageChanged whenever a
 * user drag ends. OnboardingPager wraps the pages in a load/content/error widget, and
 * OnboardingPageItem draws a single page.
 */
package app.onboarding3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.banner2.LceWidget
import app.banner2.SlotLayout
import app.onboarding2.OnboardingContent
import app.theme.CustomTheme
import app.ui.image.AppImage
import dev.icerock.moko.resources.compose.localized
import app.ui.utils.orZero

@Composable
fun OnboardingScreen(component: OnboardingActions, modifier: Modifier = Modifier) {
    val pagesState = component.observeOnboardingInfo().collectAsState()
    val currentPageState = component.observeEvents().collectAsState()
    // The count lambda reads the collected state, so the pager has zero pages while data is null
    // and takes the loaded size once it arrives.
    val pagerState = rememberPagerState { pagesState.value.data?.size.orZero() }
    val interactions = pagerState.interactionSource.interactions

    // Restarts on each new index from the component; the comparison skips the animation when the
    // pager already shows that page, as after the user swiped there.
    LaunchedEffect(currentPageState.value) {
        with(currentPageState.value) {
            if (this != pagerState.currentPage) {
                pagerState.animateScrollToPage(this)
            }
        }
    }

    // Collects for as long as the screen is composed; only drag ends are reported, so scrolls
    // started by the effect above are not echoed back, and targetPage is the page the fling
    // settles on rather than the one still on screen.
    LaunchedEffect(interactions) {
        interactions.collect { interaction ->
            if (interaction is DragInteraction.Stop) {
                component.onPageChanged(page = pagerState.targetPage)
            }
        }
    }

    // The same pagerState goes into the content slot, so both effects above drive the pager that
    // is actually shown.
    SlotLayout(
        modifier = modifier,
        leadingSlot = BackgroundContent(component),
        content = OnboardingScreenContent(component, pagerState)
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingPager(
    component: OnboardingActions,
    pagerState: PagerState,
    modifier: Modifier
) {
    val pagesState = component.observeOnboardingInfo().collectAsState()
    // The pages are built on the device, so there is nothing to retry.
    LceWidget(
        state = pagesState.value,
        modifier = modifier.fillMaxSize(),
        onRetryClick = {},
        content = OnboardingContent(Modifier, pagerState, component)
    )
}

/**
 * With a 200dp text box and four evenly spaced gradient colors, the fade from transparent covers
 * roughly the top third, about 67dp, and the rest is solid background behind the text.
 */
@Composable
fun OnboardingPageItem(content: OnboardingContent) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The permissions page keeps its image small and lifted above the text block
        val imageSizeModifier = if (content.requestsPermissions) {
            // wrapContentSize before size lets the fixed 193 by 163dp box stay at that size,
            // centered in the area left after the bottom padding, instead of stretching.
            Modifier
                .padding(bottom = 121.dp)
                .wrapContentSize()
                .size(193.dp, 163.dp)
        } else {
            // Other pages let the image fill the box, so the text block overlaps its lower part.
            Modifier.fillMaxSize()
        }
        AppImage(
            model = content.image,
            contentDescription = null,
            modifier = Modifier
                .padding(24.dp)
                .align(Alignment.Center)
                .then(imageSizeModifier)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            CustomTheme.colors.common.background,
                            CustomTheme.colors.common.background,
                            CustomTheme.colors.common.background
                        )
                    )
                ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = content.title.localized(),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = 16.dp),
                color = CustomTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = CustomTheme.typography.title.large
            )
            // Top padding before the horizontal padding puts 16dp between title and description.
            Text(
                text = content.description.localized(),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                color = CustomTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = CustomTheme.typography.body.medium
            )
        }
    }
}
