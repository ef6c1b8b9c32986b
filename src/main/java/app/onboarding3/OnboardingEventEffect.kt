/*
 * Collects pager interactions and passes each one to PagerSyncCollector; collectLatest cancels a
 * pending report when a newer interaction arrives.
 */
package app.onboarding3

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun OnboardingEventEffect(pageEvents: Flow<Interaction>, onEvent: OnboardingActions, pagerState: PagerState) {
    pageEvents
        .collectLatest {
            PagerSyncCollector(it, onEvent, pagerState)
        }
}
