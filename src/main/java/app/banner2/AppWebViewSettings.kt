/*
 * Holds the WebView options given to AppWebView; every switch defaults to on except
 * customUserAgent, and no JavaScript bridge holder is set by default.
 */
package app.banner2

data class AppWebViewSettings(val javaScriptEnabled: Boolean = true, val domStorageEnabled: Boolean = true, val databaseEnabled: Boolean = true, val allowFileAccess: Boolean = true, val allowContentAccess: Boolean = true, val javaScriptCanOpenWindowsAutomatically: Boolean = true, val loadsImagesAutomatically: Boolean = true, val loadWithOverviewMode: Boolean = true, val setSupportZoom: Boolean = true, val customUserAgent: Boolean = false, val addJavascriptInterface: WebJsBridgeHolder? = null)
