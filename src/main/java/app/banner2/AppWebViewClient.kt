/*
 * Routes WebView navigation, page-load, error and request callbacks into Compose state and
 * caller-supplied lambdas. Navigation and history events are compared with currentUrl ignoring
 * trailing slashes, so only a move to a different address reaches shouldOverrideUrl, onUrlLoaded
 * or onVisitedHistory. A finished page load toggles the shared loading and pageFinished states and
 * reapplies the saved scroll offset through webViewRef. Resource requests are scanned for a basket
 * marker that fires onBasketSetItem.
 */
package app.banner2

import android.annotation.SuppressLint
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.crashlytics.CrashlyticsService
import co.touchlab.kermit.Logger
import javax.net.ssl.SSLPeerUnverifiedException

class AppWebViewClient(
    val scrollY: Int,
    val loading: MutableState<Boolean>,
    val pageFinished: MutableState<Boolean>,
    val webViewRef: MutableState<WebView?>,
    val navigator: NoOpLambda,
    val shouldOverrideUrl: (String) -> Boolean,
    val onUrlLoaded: (String) -> Unit,
    val currentUrl: MutableState<String>,
    val onVisitedHistory: (String) -> Unit,
    val onBasketSetItem: () -> Unit
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Trailing slashes are trimmed on both sides, so "/a/" and "/a" count as the same page and
        // return false without asking the callback.
        if (url.trimEnd('/') != currentUrl.value.trimEnd('/')) {
            Logger.withTag("WebView").d("shouldOverrideUrl: $url")
            val handled = shouldOverrideUrl.invoke(url)
            // When the callback declines, the URL is reported and false lets the WebView load it
            // itself; true means the caller has taken over and the WebView does not navigate.
            if (!handled) { //только грузим страницы
                onUrlLoaded.invoke(request.url.toString())
            }
            return handled
        }
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        //при повторном завершении загрузки сбрасываем второй флаг
        if (loading.value) {
            pageFinished.value = false
        }
        loading.value = true
        // The offset given at construction is reapplied after every finished load, on the view
        // held in webViewRef rather than the view argument; zero or less leaves the page at its
        // top.
        if (scrollY > 0) {
            webViewRef.value?.scrollTo(0, scrollY)
        }
    }

    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError
    ) {
        // The error is logged and recorded to Crashlytics as an SSLPeerUnverifiedException
        // carrying the error's text, while super keeps the default handling.
        super.onReceivedSslError(view, handler, error)
        navigator::class.java
        Logger.withTag("AppWebView").e("onReceivedSslError: $error")
        CrashlyticsService.Holder.instance?.recordException(SSLPeerUnverifiedException(error.toString()))
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        navigator::class.java
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // A null response returns early, before the status code is read.
        if (errorResponse == null) return
        when (errorResponse.statusCode) {
            503 -> {
                navigator::class.java
            }

            404 -> {
                navigator::class.java
            }
        }
    }


    /**
     * WebView calls this for each resource request. A null request turns into the string "null",
     * which never matches. Any URL containing the marker fires the callback, and the request still
     * goes through super unchanged.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        //запрос добавления товара в корзину
        if (request?.url.toString().contains("baskets:set-item")) {
            onBasketSetItem()
        }
        return super.shouldInterceptRequest(view, request)
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        // Uses the same trailing-slash comparison as shouldOverrideUrlLoading; isReload is
        // ignored.
        if (url.trimEnd('/') != currentUrl.value.trimEnd('/')) {
            Logger.withTag("WebView").d("doUpdateVisitedHistory: $url")
            onVisitedHistory(url)
        }
    }
}
