/*
 * Keeps a single push token as JSON under the "pushToken" key in plain settings named "push".
 */
package push

import app.settings2.SettingsProvider
import deeplink.StoredToken
import kotlinx.serialization.json.Json

class PushTokenStorageImpl(
    settingsFactory: SettingsProvider
) : PushTokenStorage {
    private val settings = settingsFactory.openPlainSettings("push")

    /**
     * A missing key yields null; malformed JSON makes decodeFromString throw.
     */
    override suspend fun loadToken(): StoredToken? =
        settings.getString("pushToken")?.let { Json.decodeFromString(StoredToken.serializer(), it) }

    /**
     * Passing null clears the stored token rather than saving an empty value.
     */
    override suspend fun saveToken(storedToken: StoredToken?) {
        if (storedToken == null) {
            settings.remove("pushToken")
        } else {
            settings.putString("pushToken", Json.encodeToString(StoredToken.serializer(), storedToken))
        }
    }
}
