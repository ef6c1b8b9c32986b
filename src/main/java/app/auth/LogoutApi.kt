/*
 * Declares a suspending Retrofit POST call to the logout endpoint that sends no body.
 */
package app.auth

import retrofit2.http.POST

interface LogoutApi {
    @POST("api/v1/auth/logout")
    suspend fun logout()
}
