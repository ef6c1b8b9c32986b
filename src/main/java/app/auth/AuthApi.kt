/*
 * Declares Retrofit suspend endpoints for login, user lookup, confirmation-code sending and token
 * refresh. Each one POSTs its request object as the body and returns the result wrapped in
 * DataWrapper.
 */
package app.auth

import app.auth.dto.RefreshTokenRequest
import app.auth.dto.RefreshTokenResponse
import app.auth.dto2.SendConfirmationCodeRequest
import app.auth.dto2.SendConfirmationCodeResponse
import app.network.DataWrapper
import login.LoginRequest
import login.LoginResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApi {

    @POST("api/v1/auth/login")
    suspend fun login(@Body body: LoginRequest): DataWrapper<LoginResponse>

    /**
     * Takes the same LoginRequest body as login, but also sends the caller's source value as an
     * HTTP header.
     */
    @POST("api/v1/auth/user")
    suspend fun fetchUser(
        @Header("source") source: String,
        @Body body: LoginRequest
    ): DataWrapper<LoginResponse>

    @POST("api/v1/auth/confirmation-code")
    suspend fun sendConfirmationCode(
        @Body
        body: SendConfirmationCodeRequest
    ): DataWrapper<SendConfirmationCodeResponse>

    @POST("api/v1/auth/refresh")
    suspend fun refreshTokens(
        @Body refreshTokenRequest: RefreshTokenRequest
    ): DataWrapper<RefreshTokenResponse>


}
