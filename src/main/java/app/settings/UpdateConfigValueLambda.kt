/*
 * DataStore edit step for one key. A non-null value is stored, null removes the key. Then
 * SettingsStore receives the edited preferences.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class UpdateConfigValueLambda(
  private val value: Any?,
  private val key: Preferences.Key<Any>,
  private val cache: SettingsStore,
) : suspend (MutablePreferences) -> Unit {

  override suspend fun invoke(mutablePreferences: MutablePreferences) {
    if (value != null) {
      mutablePreferences[key] = value
    } else {
      mutablePreferences.remove(key)
    }
    // Runs after the set or remove, so the cache sees this key's new state.
    cache.updateConfigs(mutablePreferences)
  }
}
