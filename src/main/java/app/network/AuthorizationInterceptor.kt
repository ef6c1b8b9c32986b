package app.network

import app.auth.AuthTokenStore
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored access token with each request of the authorized client; with no tokens stored
 * the request goes out as it is.
 */
class AuthorizationInterceptor(
    private val authTokenStore: AuthTokenStore
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = runBlocking { authTokenStore.getTokens()?.accessToken }
        val request = chain.request()
        if (accessToken == null) return chain.proceed(request)
        return chain.proceed(
            request.newBuilder()
                .header("Authorization", "Bearer $accessToken")
                .build()
        )
    }
}
