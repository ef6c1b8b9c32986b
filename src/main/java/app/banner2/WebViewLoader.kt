/*
 * When invoked, loads a URL into a WebView, using fallbackUrl if url is null, and POSTs postData
 * as bytes when it is present.
 */
package app.banner2

import android.webkit.WebView

class WebViewLoader(
    val url: String?,
    val fallbackUrl: String,
    val postData: String?,
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        val finalUrl = url ?: fallbackUrl
        if (postData == null) {
            webView.loadUrl(finalUrl)
        } else {
            webView.postUrl(finalUrl, postData.toByteArray())
        }
    }
}
