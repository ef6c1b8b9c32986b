/*
 * Creates the Retrofit implementation of AdTechService for a Koin scope. Its OkHttp client has a
 * logging interceptor set to NONE, so nothing is logged. The base URL passes through
 * ApiBaseUrl.resolve, and each call builds a new client.
 */
package app.resources

import app.network.AdTechService
import app.network.ApiBaseUrl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import okhttp3.logging.HttpLoggingInterceptor

object ApiServiceProvider {

    operator fun invoke(scope: Scope, params: ParametersHolder): AdTechService {
        val localHttpClientBuilder = OkHttpClient.Builder().apply {
            addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
        }

        val localRetrofitBuilder = Retrofit.Builder().apply {
            baseUrl(ApiBaseUrl.resolve("https://ads.store.example/m_v1/"))
            client(localHttpClientBuilder.build())
        }

        return localRetrofitBuilder.build().create(AdTechService::class.java)
    }

}
