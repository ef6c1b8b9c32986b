/*
 * Persists the one registered token record; null clears it.
 */
package push

import deeplink.StoredToken

interface PushTokenStorage {

    suspend fun loadToken(): StoredToken?
    suspend fun saveToken(storedToken: StoredToken?)
}
