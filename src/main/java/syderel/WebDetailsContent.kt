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
    if (url != null) {
        AppWebView(
            url = url,
            historyUrl = historyUrlState.value,
            scrollPosition = scrollPositionState.value,
            onUrlClick = component::handleUrlClick,
            onShareClick = component::onShareClick,
            settings = AppWebViewSettings(),
            setScrollPosition = component::scrollPositionUpdate,
            setHistoryUrl = component::updateHistoryUrl,
            handleAddInCart = component::interceptAddInCart,
        )
    }
}
