package stubtest

import android.content.Context
import app.network.ApiBaseUrl
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import errorparser.BffErrorParser
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import network.retrofit.JsonConverterFactory
import network.retrofit.ServerErrorCallAdapterFactory
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import stubserver.ShopServer

/**
 * The app's Retrofit set-up (its BFF error adapter and JSON converter) on the code's own base URL,
 * which the base-URL property points at this running stub server.
 */
fun ShopServer.shopRetrofit(): Retrofit {
    System.setProperty(ShopServer.BASE_URL_PROPERTY, baseUrl)
    return Retrofit.Builder()
        .baseUrl(ApiBaseUrl.resolve("https://api.shop.example/"))
        .addCallAdapterFactory(ServerErrorCallAdapterFactory(BffErrorParser(jsonParser = Json { ignoreUnknownKeys = true })))
        .addConverterFactory(JsonConverterFactory())
        .build()
}

/** The app's settings on the test application's shared preferences, written at once. */
object PlainTestSettings : SettingsProvider {
    override fun openSettings(name: String) = openPlainSettings(name)

    override fun openPlainSettings(name: String) = AndroidSettings(
        RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE),
        Dispatchers.Unconfined,
    )
}
