/*
 * Wraps OnboardingPager in a composable lambda, passing the actions and pager state and padding it
 * by the navigation bar insets.
 */
package app.onboarding3

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal fun OnboardingScreenContent(onEvent: OnboardingActions, pagerState: PagerState): @Composable () -> Unit = {
    OnboardingPager(onEvent, pagerState, Modifier.navigationBarsPadding())
}
