package captcha.verification

/** What the captcha page reports through [CaptchaWebBridge]. */
sealed interface CaptchaEvent {
    /** The check passed; the token goes to the server with the phone. */
    data class Success(val token: String) : CaptchaEvent

    /** The challenge is shown (true) or closed (false). */
    data class LoadingChanged(val isLoading: Boolean) : CaptchaEvent
}
