/*
 * Builds and configures the WebView when the host view is created, then starts its first load. The
 * new view is published to webViewState, and its settings are copied from AppWebViewSettings. An
 * AppWebViewClient is attached that shares the same state objects and forwards navigation, history
 * and basket events to the supplied callbacks. Cache, history and cookies are wiped before the
 * first load, which is a GET of url or a POST of postData, using fallbackUrl when url is null.
 */
package app.banner2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlin.text.Charsets

class WebViewFactory(
    val settings: AppWebViewSettings,
    val url: String?,
    val fallbackUrl: String,
    val postData: String?,
    val webViewState: MutableState<WebView?>,
    val onScrollChanged: (Int) -> Unit,
    val scrollY: Int,
    val loading: MutableState<Boolean>,
    val loadingFlag: MutableState<Boolean>,
    val navigator: NoOpLambda,
    val shouldOverrideUrl: (String) -> Boolean,
    val onUrlChanged: (String) -> Unit,
    val currentUrl: MutableState<String>,
    val onTextChange: (String) -> Unit,
    val onDispose: () -> Unit
) : (Context) -> WebView {
    override fun invoke(context: Context): WebView = WebView(context).apply {
        // Set first so the client and the cleanup below both reach this view through webViewState.
        webViewState.value = this
        layoutParams = ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Remote debugging is on only when the app is built debuggable, and this static switch
        // applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        val config = this@WebViewFactory.settings
        settings.javaScriptEnabled = config.javaScriptEnabled
        settings.domStorageEnabled = config.domStorageEnabled
        settings.databaseEnabled = config.databaseEnabled
        settings.allowFileAccess = config.allowFileAccess
        settings.allowContentAccess = config.allowContentAccess
        settings.javaScriptCanOpenWindowsAutomatically = config.javaScriptCanOpenWindowsAutomatically
        settings.loadsImagesAutomatically = config.loadsImagesAutomatically
        settings.loadWithOverviewMode = config.loadWithOverviewMode
        settings.setSupportZoom(config.setSupportZoom)
        // The interface is exposed to page scripts as the global NativeClient only when one is
        // configured.
        config.addJavascriptInterface?.also {
            addJavascriptInterface(it.jsInterface, "NativeClient")
        }
        if (config.customUserAgent) {
            // The assignment replaces the default user agent string entirely instead of appending
            // to it.
            settings.userAgentString = " idbt-mobile-web-view"
        }


        setOnScrollChangeListener(ScrollChangeListener(onScrollChanged))
        // Names change at this boundary: loadingFlag becomes pageFinished, onUrlChanged becomes
        // onUrlLoaded, onTextChange becomes onVisitedHistory and onDispose becomes
        // onBasketSetItem.
        webViewClient = AppWebViewClient(
            scrollY = this@WebViewFactory.scrollY,
            loading = loading,
            pageFinished = loadingFlag,
            webViewRef = webViewState,
            navigator = navigator,
            shouldOverrideUrl = shouldOverrideUrl,
            onUrlLoaded = onUrlChanged,
            currentUrl = currentUrl,
            onVisitedHistory = onTextChange,
            onBasketSetItem = onDispose
        )
        // webViewState holds this view from the start of apply, so the cleanup acts on it.
        // CookieManager is shared by the app's WebViews, so cookies are removed for all of them,
        // and flush persists the removal.
        webViewState.value?.apply {
            clearCache(true)
            clearHistory()

            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
        // With postData, postUrl sends it as a UTF-8 encoded body; without it, a plain load is
        // used.
        if (postData == null) {
            loadUrl(this@WebViewFactory.url ?: fallbackUrl)
        } else {
            postUrl(
                this@WebViewFactory.url ?: fallbackUrl,
                postData.toByteArray(Charsets.UTF_8)
            )
        }
    }
}
