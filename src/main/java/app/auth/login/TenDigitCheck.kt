package app.auth.login

/** Accepts a value that is exactly 10 characters long. */
class TenDigitCheck : (String) -> Boolean {
    /**
     * Counts characters, not digits, so any 10-character string passes.
     */
    override fun invoke(value: String): Boolean = value.length == 10

    companion object {
        val LENGTH_10_VALIDATOR = TenDigitCheck()
    }
}
