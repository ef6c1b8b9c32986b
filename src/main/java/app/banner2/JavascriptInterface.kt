/*
 * Holds a CaptchaWebBridge together with a name, which defaults to "NativeClient".
 */
package app.banner2

import captcha.verification.CaptchaWebBridge

data class JavascriptInterface(
    val webJsInterface: CaptchaWebBridge,
    val name: String = "NativeClient"
)
