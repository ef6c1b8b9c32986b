package captcha.verification

/** Outcome of logging in with a confirmation code. */
enum class CodeCheckResult {
    LoggedIn,
    InvalidCode,
}
