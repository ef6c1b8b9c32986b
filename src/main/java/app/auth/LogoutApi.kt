package app.auth

import nk.Post

interface LogoutApi {
    /**
     * Sends the logout request; nothing is read back from the response.
     */
    @Post("api/v1/auth/logout")
    suspend fun logout()
}
