/*
 * Builds two OkHttp clients, one with the authorization interceptor and one without, and from them
 * four Retrofit instances, each tied to one base URL and one error parser. Property initializers
 * run top to bottom, so the shared Json and parsers must come first, then the clients, then the
 * Retrofits that use them. Callers take a Retrofit directly or go through createService and
 * createPlainService, which differ only in the client used.
 */
package app.network

import app.crashlytics.CrashlyticsService
import app.debug.DebugTools
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import errorparser.BffErrorParser
import errorparser.ErrorParser
import errorparser.FallbackErrorParser
import errorparser.EvroTorErrorParser
import kotlinx.serialization.json.Json
import network.retrofit.JsonConverterFactory
import network.retrofit.ServerErrorCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class ApiServiceFactory(
	private val debugTools: DebugTools,
	private val crashlyticsService: CrashlyticsService,
	private val authorizationInterceptor: AuthorizationInterceptor,
	errorHandler: ErrorHandler,
	private val userDeviceInfoService: DeviceIdSource,
) {
	/**
	 * Lenient settings let error bodies with extra keys, unquoted values or nulls for non-null
	 * fields still parse; this instance goes only to the two JSON error parsers.
	 */
	private val json = Json {
		prettyPrint = false
		ignoreUnknownKeys = true
		isLenient = true
		coerceInputValues = true
	}
	private val bffErrorParser = BffErrorParser(jsonParser = json)
	private val evroTorErrorParser = EvroTorErrorParser(jsonParser = json)
	private val fallbackErrorParser = FallbackErrorParser()

	/**
	 * Each build() creates its own connection pool and dispatcher, so the two clients share no
	 * connections.
	 */
	private val authorizedOkHttpClient = createOkHttpClient(
		isAuthorized = true,
		errorHandler = errorHandler,
		userDeviceInfo = userDeviceInfoService,
		crashlytics = crashlyticsService,
	)
	private val okHttpClient = createOkHttpClient(
		isAuthorized = false,
		errorHandler = errorHandler,
		userDeviceInfo = userDeviceInfoService,
		crashlytics = crashlyticsService,
	)

	val authorizedBffRetrofit: Retrofit = createRetrofit(
		client = authorizedOkHttpClient,
		baseUrl = ApiBaseUrl.resolve("https://api.shop.example/"),
		errorParser = bffErrorParser,
	)

	/**
	 * Same base URL and parser as authorizedBffRetrofit; only the client differs, so these
	 * requests skip the authorization interceptor.
	 */
	val bffRetrofit: Retrofit = createRetrofit(
		client = okHttpClient,
		baseUrl = ApiBaseUrl.resolve("https://api.shop.example/"),
		errorParser = bffErrorParser,
	)

	val evroTorPushRetrofit: Retrofit = createRetrofit(
		client = okHttpClient,
		baseUrl = ApiBaseUrl.resolve("https://mobile.evrotor.net/"),
		errorParser = evroTorErrorParser,
	)

	/**
	 * Tracking errors go to the fallback parser, which is built without the Json instance.
	 */
	val evroTorTrackingRetrofit: Retrofit = createRetrofit(
		client = okHttpClient,
		baseUrl = ApiBaseUrl.resolve("https://apptracking.evrotor.ru/"),
		errorParser = fallbackErrorParser,
	)

	/**
	 * Services created here run through the authorized client.
	 */
	fun <T> createService(clazz: Class<T>): T = authorizedBffRetrofit.create(clazz)

	fun <T> createPlainService(clazz: Class<T>): T = bffRetrofit.create(clazz)

	private fun createOkHttpClient(
		isAuthorized: Boolean,
		errorHandler: ErrorHandler,
		userDeviceInfo: DeviceIdSource,
		crashlytics: CrashlyticsService,
	): OkHttpClient {
		// Timeouts are 30 s to connect and 60 s for each read and write.
		val clientBuilder = OkHttpClient.Builder()
			.connectTimeout(30, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.writeTimeout(60, TimeUnit.SECONDS)

		// Добавляем перехватчик авторизации первым, если запрашивается авторизованный клиент
		if (isAuthorized) {
			clientBuilder.addInterceptor(authorizationInterceptor)
		}

		// Затем добавляем метрики производительности
		clientBuilder.addInterceptor(PerformanceMetricInterceptor())

		// Другие перехватчики
		clientBuilder.addInterceptor(
			UserAgentInterceptor(
				errorHandler = errorHandler,
				crashlyticsService = crashlytics,
				userDeviceInfoService = userDeviceInfo,
			)
		)

		return clientBuilder.build()
	}

	companion object {
		private fun createRetrofit(
			client: OkHttpClient,
			baseUrl: String,
			errorParser: ErrorParser,
		): Retrofit = Retrofit.Builder()
			.baseUrl(baseUrl)
			.client(client)
			.addCallAdapterFactory(ServerErrorCallAdapterFactory(errorParser))
			.addConverterFactory(JsonConverterFactory())
			.build()
	}
}
