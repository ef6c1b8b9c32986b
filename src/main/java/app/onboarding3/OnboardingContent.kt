/*
 * Returns a composable lambda that lays out onboarding pages in a column: a horizontal pager that
 * takes the spare height, a dot indicator shown only with more than one page, and a full-width
 * primary button. The supplied pager state drives the indicator position and the button label, and
 * the button calls dismiss whichever page is showing.
 */
package app.onboarding3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.widgets.AppButton
import app.widgets.ButtonStyle
import app.banner2.drawDots
import dev.icerock.moko.resources.compose.localized
import app.onboarding2.OnboardingContent
import app.theme.CustomTheme

/**
 * The list must have an entry for every page index the pager state can report, because the pages
 * and the button label index into it without bounds checks.
 */
internal fun OnboardingContent(modifier: Modifier = Modifier, pagerState: PagerState, onEvent: OnboardingActions): @Composable (List<OnboardingContent>, Boolean) -> Unit =
    { onboardingInfo: List<OnboardingContent>, loading: Boolean ->
        Column(modifier) {
            // weight(1f) gives the pager whatever height the dots and button leave over.
            HorizontalPager(state = pagerState, modifier = Modifier
                .fillMaxSize()
                .weight(1f),
                pageContent = { OnboardingPageItem(content = onboardingInfo[it]) },
            )

            // Page indicator Dots
            if (pagerState.pageCount > 1) {
                // Both colours are the same primary text colour.
                drawDots(
                    count = pagerState.pageCount,
                    selectedIndex = pagerState.currentPage,
                    modifier = Modifier
                        .wrapContentWidth()
                        .align(alignment = Alignment.CenterHorizontally)
                        .padding(vertical = 24.dp),
                    colorSelect = CustomTheme.colors.text.primary,
                    colorNotSelect = CustomTheme.colors.text.primary
                )
            }
            // With three pages and currentPage 2, the label comes from onboardingInfo[2] and is
            // then upper-cased for the button.
            val buttonText = onboardingInfo[pagerState.currentPage].button.localized()
            AppButton(buttonText.uppercase(), Modifier.fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp), { onEvent.dismiss() }, style = ButtonStyle.Primary)
        }
    }
