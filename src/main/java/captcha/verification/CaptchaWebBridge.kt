package captcha.verification

import android.webkit.JavascriptInterface
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The object the captcha web page calls (window.NativeClient, the page's JavaScript interface):
 * each call becomes a [CaptchaEvent] on [events].
 */
class CaptchaWebBridge {
    private val mutableEvents = MutableSharedFlow<CaptchaEvent>(extraBufferCapacity = 8, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<CaptchaEvent> = mutableEvents

    @JavascriptInterface
    fun onGetToken(token: String) {
        mutableEvents.tryEmit(CaptchaEvent.Success(token))
    }

    @JavascriptInterface
    fun onChallengeVisible() {
        mutableEvents.tryEmit(CaptchaEvent.LoadingChanged(true))
    }

    @JavascriptInterface
    fun onChallengeHidden() {
        mutableEvents.tryEmit(CaptchaEvent.LoadingChanged(false))
    }
}
