/*
 * Renders the news page in a web view and connects its events back to the component's callbacks.
 */
package syderel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.banner2.AppWebView
import app.banner2.AppWebViewSettings
import app.news2.WebNewsInfo

@Composable
fun WebDetailsContent(
    component: NewsDetailsComponent,
    newsInfoState: State<WebNewsInfo?>,
    historyUrlState: State<String?>,
    scrollPositionState: State<Int>,
) {
    val newsInfo = newsInfoState.value
    val url = newsInfo?.url
    // Nothing is drawn until the component publishes a url. Null page-start urls are dropped
    // before the history is updated.
    if (url != null) {
        AppWebView(
            url = url,
            fallbackUrl = historyUrlState.value,
            scrollPosition = scrollPositionState.value,
            shouldOverrideUrl = component::handleUrlClick,
            onPageStarted = { it?.let(component::updateHistoryUrl) },
            settings = AppWebViewSettings(),
            onScrollChanged = component::scrollPositionUpdate,
            onClose = component::interceptAddInCart,
        )
    }
}
