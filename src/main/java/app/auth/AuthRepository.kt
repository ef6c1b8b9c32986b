/*
 * Declares suspend authentication operations for a phone number: requesting a confirmation code
 * with a token, logging in with that code, and logging out.
 */
package app.auth

import captcha.verification.CodeCheckResult
import captcha.verification.SendCodeResult

interface AuthRepository {
    suspend fun requestConfirmationCode(
        phoneNumber: String,
        token: String
    ): SendCodeResult

    suspend fun logout(allDevices: Boolean)

    suspend fun loginByConfirmationCode(
        phoneNumber: String,
        confirmationCode: String,
        rememberMe: Boolean
    ): CodeCheckResult

    suspend fun unificationCartRequest()
}
