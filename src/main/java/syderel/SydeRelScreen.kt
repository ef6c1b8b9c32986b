/*
 * Collects the component's three flows into Compose state once. The toolbar goes in the leading
 * slot and the web content in the main slot, both reading the same state.
 */
package syderel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.banner2.SlotLayout

/**
 * Web news details screen: a title toolbar above a web view of the news page.
 */

@Composable
fun SydeRelScreen(component: NewsDetailsComponent, modifier: Modifier = Modifier) {
    // Each new flow value recomposes only the composables that read the matching State.
    val newsInfo = component.getNewsInfoState().collectAsState()
    val historyUrl = component.getHistoryUrlState().collectAsState()
    val scrollPosition = component.getScrollPositionState().collectAsState()

    SlotLayout(
        modifier = modifier,
        leadingSlot = { ContentLambda(newsInfo, component) },

        content = {
            WebDetailsContent(
                component = component,
                newsInfoState = newsInfo,
                historyUrlState = historyUrl,
                scrollPositionState = scrollPosition
            )
        },
    )
}
