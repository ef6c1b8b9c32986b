/*
 * Contract for refreshing tokens on demand and observing the current tokens as state.
 */
package catalog2

import com.valnodor.mobileapp.core.error_handling.UnauthorizedException
import kotlinx.coroutines.flow.StateFlow

interface AuthRefresher {
    @Throws(UnauthorizedException::class)
    suspend fun refreshTokens(): AuthTokens
    fun getAuthState(): StateFlow<AuthTokens?>
}
