/*
 * Outcome of an SMS retrieval: a plain Error or the extracted code.
 */
package auth.sms

sealed interface SmsRetrieveResult {
    data object Error : SmsRetrieveResult
    class SuccessResult(val otpCode: String) : SmsRetrieveResult
}
