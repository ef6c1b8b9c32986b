package app.banner2

/**
 * The object that a page reaches as window.NativeClient (see WebViewFactory).
 */
class WebJsBridgeHolder(val jsInterface: Any)
