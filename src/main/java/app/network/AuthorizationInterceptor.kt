package app.network

import app.auth.AuthTokenStore
import catalog2.AuthRefresher
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored access token with each request of the authorized client; with no tokens stored
 * the request goes out as it is. When the server refuses the token (401), the tokens are refreshed
 * once through [authRefresher] and the request is repeated with the new one; a failed refresh
 * gives back the 401.
 */
class AuthorizationInterceptor(
    private val authTokenStore: AuthTokenStore,
    private val authRefresher: Lazy<AuthRefresher?> = lazyOf(null),
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = runBlocking { authTokenStore.getTokens()?.accessToken }
        val request = chain.request()
        if (accessToken == null) return chain.proceed(request)
        val response = chain.proceed(request.withToken(accessToken))
        val refresher = authRefresher.value
        if (response.code != 401 || refresher == null) return response
        // One refresh for the requests refused together: a later one finds the tokens renewed.
        val renewed = synchronized(this) {
            runCatching {
                runBlocking {
                    authTokenStore.getTokens()?.accessToken?.takeIf { it != accessToken }
                        ?: refresher.refreshTokens().accessToken
                }
            }.getOrNull()
        } ?: return response
        response.close()
        return chain.proceed(request.withToken(renewed))
    }

    private fun okhttp3.Request.withToken(accessToken: String) =
        newBuilder().header("Authorization", "Bearer $accessToken").build()
}
