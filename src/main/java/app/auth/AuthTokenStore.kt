/*
 * Keeps an access and refresh token pair in a settings store opened under the "auth_tokens" name,
 * where getTokens reads both keys and saveTokens writes or removes both together.
 */
package app.auth

import app.settings2.SettingsProvider
import catalog2.AuthTokens

class AuthTokenStore(settingsFactory: SettingsProvider) {
    private val settings = settingsFactory.openSettings("auth_tokens")

    /**
     * Returns a pair only when both strings are stored; if either key is missing, the result is
     * null.
     */
    suspend fun getTokens() =
        settings.getString(accessTokenKey)?.let { accessToken ->
            settings.getString(refreshTokenKey)?.let { refreshToken ->
                AuthTokens(
                    accessToken = accessToken,
                    refreshToken = refreshToken
                )
            }
        }

    suspend fun saveTokens(tokens: AuthTokens?) {
        if (tokens == null) {
            settings.remove(accessTokenKey)
            settings.remove(refreshTokenKey)
        } else {
            settings.putString(accessTokenKey, tokens.accessToken)
            settings.putString(refreshTokenKey, tokens.refreshToken)
        }
    }

    private companion object {
        const val accessTokenKey = "accessTokenKey"
        const val refreshTokenKey = "refreshTokenKey"
    }
}
