/*
 * Reads the cached profile from the "profile" settings store and decodes it from JSON. Read and
 * decode failures are logged and returned as null.
 */
package profile

import app.settings2.SettingsProvider
import app.ui.utils.logError
import catalog2.Profile
import logging.LogTags
import logging.STORAGE
import kotlinx.serialization.json.Json

class ProfileStorage(
    settingsFactory: SettingsProvider
) {
    val settings = settingsFactory.openSettings("profile")

    suspend fun getProfile(): Profile? {
        val data = try {
            settings.getString("profile")
        } catch (t: Exception) {
            logError(LogTags.STORAGE, t)
            return null
        }

        return try {
            // No stored string means no profile: the result is null without decoding.
            data?.let {
                Json.decodeFromString(Profile.serializer(), it)
            }
        } catch (t: Exception) {
            logError(LogTags.STORAGE, t)
            null
        }
    }
}
