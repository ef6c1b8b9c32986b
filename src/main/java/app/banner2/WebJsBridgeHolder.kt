package app.banner2

/** The screens' name for [JavascriptInterface], the bridge a web view hands its page. */
typealias WebJsBridgeHolder = JavascriptInterface
