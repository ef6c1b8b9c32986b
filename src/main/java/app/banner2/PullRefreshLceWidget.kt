/*
 * Adds pull-to-refresh to paged content shown through LceWidget. A remembered flag marks a refresh
 * started by a pull, and it feeds both the pull-refresh state and the indicator. The content is
 * told it is disabled while the flag is set.
 */
package app.banner2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import app.ui.utils.PagedItems
import org.jetbrains.annotations.NotNull

/**
 * الـ Composable الأب (Wrapper) الذي يحتوي على منطق السحب والتحديث
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T : Any> PullRefreshLceWidget(
    @NotNull state: PagedItems<T>,
    @NotNull onRefresh: () -> Unit,
    @NotNull onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    indicator: @Composable () -> Unit = PullRefreshLceDefaults.indicator,
    content: @Composable (data: T, enabled: Boolean) -> Unit,
) {
    LceWidget(state, modifier, onRetryClick, enabled, indicator) { data, enabled ->
        // True only while a refresh started by a pull gesture is running
        val refreshing = remember { mutableStateOf(false) }

        // This is the only place the flag is cleared: after a pull it stays true until the enabled
        // value given by LceWidget turns false.
        LaunchedEffect(enabled) {
            if (!enabled) {
                refreshing.value = false
            }
        }

        // Example: with the flag true and enabled false this gives false, so the pull state
        // reports no refresh.
        val currentEnabled = refreshing.value && enabled
        val pullRefreshState = rememberPullRefreshState(
            refreshing = currentEnabled,
            onRefresh = {
                refreshing.value = true
                onRefresh()
            },
        )

        // The pull gesture is caught on this box, and the indicator is drawn over the content at
        // top centre.
        Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
            // Render the LCE Content
            content(data, enabled && !refreshing.value)
            PullRefreshIndicator(
                refreshing = refreshing.value && enabled,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}
