/*
 * Turns pager drag interactions into page-change reports and ignores every other interaction type.
 */
package app.onboarding3

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

// Reports the current page 100 ms after a drag ends.
internal suspend fun PagerSyncCollector(it: Interaction, onEvent: OnboardingActions, pagerState: PagerState) {
    when (it) {
        is DragInteraction.Stop -> {
            // Suspends before currentPage is read; if collectLatest cancels this call for a newer
            // interaction, the delay throws and nothing is reported.
            delay(100)
            onEvent.onPageChanged(pagerState.currentPage)
        }
        else -> Unit
    }
}
