package app.auth

/**
 * Every method returns Any, so callers must check the result type themselves.
 */
interface AuthRepository {
    suspend fun requestConfirmationCode(
        phoneNumber: String,
        token: String
    ): Any

    suspend fun logout(allDevices: Boolean): Any

    suspend fun loginByConfirmationCode(
        phoneNumber: String,
        confirmationCode: String,
        rememberMe: Boolean
    ): Any

    suspend fun getAuthStatus(): Any
}
