/*
 * Hosts an Android WebView in a full-size Box, passing the inputs and shared Compose state to
 * WebViewFactory for creation and to WebViewLoader for updates. Loading flag, page flag, current
 * address and WebView reference are remembered so they survive recomposition, and a loading
 * indicator covers the view while isLoading is true and showProgress allows it.
 */
package app.banner2

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@SuppressLint("JavascriptInterface")
@Composable
fun AppWebView(modifier: Modifier = Modifier, url: String, fallbackUrl: String? = null, postData: String? = null, scrollPosition: Int = 0, shouldOverrideUrl: (String) -> Boolean = { false }, onPageStarted: (String?) -> Unit = {}, settings: AppWebViewSettings = AppWebViewSettings(), client: NoOpLambda = NoOpLambda, onReceivedError: (String?) -> Unit = {}, onPageFinished: (String?) -> Unit = {}, onClose: () -> Unit = {}, showProgress: Boolean = true, onScrollChanged: (Int) -> Unit = {}) {
    var pageFlagState: MutableState<Boolean> = remember { mutableStateOf(false) }
    var isLoading: MutableState<Boolean> = remember { mutableStateOf(true) }
    // A non-null fallbackUrl takes precedence over url, so when both are given the fallback is
    // what currentUrl holds.
    val latestUrl = if (fallbackUrl != null) fallbackUrl else url
    // apply writes the address again on every recomposition, since remember alone would keep only
    // the first value.
    var currentUrl: MutableState<String> = remember { mutableStateOf(latestUrl) }.apply { value = latestUrl }
    var lastUrlState: MutableState<WebView?> = remember { mutableStateOf(null) }
    Box(modifier = modifier.fillMaxSize()) {
        // A new factory is built on each recomposition, but AndroidView calls its factory only
        // when it creates the view.
        var factory: WebViewFactory = WebViewFactory(settings, fallbackUrl, url, postData, lastUrlState, onScrollChanged, scrollPosition, pageFlagState, isLoading, client, shouldOverrideUrl, onPageFinished, currentUrl, onPageStarted, onClose)
        // Rebuilt only when one of the addresses or the post data changes
        var updateBlock: WebViewLoader = remember(fallbackUrl, url, postData) { WebViewLoader(fallbackUrl, url, postData) }
        AndroidView(factory, modifier, updateBlock)
        if (isLoading.value && showProgress) {
            showLoading(isDark = false)
        }
    }
    DisposableEffect(Unit) {
        // Clears the stored WebView reference when this composable leaves composition, so it is
        // not held after disposal.
        onDispose { lastUrlState.value = null }
    }
}
