package captcha.verification

/** Outcome of a confirmation-code request: sent, or refused for one of the server's reasons. */
sealed interface SendCodeResult {
    data class CodeSent(
        val userExists: Boolean,
        val resendTimeoutSeconds: Int,
    ) : SendCodeResult

    sealed interface SendCodeError : SendCodeResult {
        data class TooManyAttempts(val retryTimeoutSeconds: Int) : SendCodeError
        data object BlockedPermanently : SendCodeError
        data object BlockedForWeek : SendCodeError
        data object CaptchaValidationError : SendCodeError
        data object TechnicalProblem : SendCodeError
    }
}
