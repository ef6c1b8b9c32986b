package app.settings2

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Key-value settings backed by Android's [SharedPreferences].
 */
class AndroidSettings(
    private val sharedPreferences: SharedPreferences,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Gets the given boolean value for the given [key], returning null if [key] is not present.
     */
    suspend fun getBoolean(key: String): Boolean? = withContext(dispatcher) {
        // The false default cannot be told from a stored false, so contains decides between value
        // and null. A key holding another type makes this throw ClassCastException.
        val value = sharedPreferences.getBoolean(key, false)
        return@withContext if (sharedPreferences.contains(key)) value else null
    }

    /**
     * Saves the given boolean [value] for the given [key].
     */
    suspend fun putBoolean(key: String, value: Boolean): Unit = withContext(dispatcher) {
        // Without commit = true, edit uses apply: memory updates at once and the disk write
        // happens later.
        sharedPreferences.edit {
            putBoolean(key, value)
        }
    }

    /**
     * Gets the given long value for the given [key], returning null if [key] is not present.
     */
    suspend fun getLong(key: String): Long? = withContext(dispatcher) {
        // 0L could be a stored value, so contains decides whether to return it or null.
        val value = sharedPreferences.getLong(key, 0L)
        return@withContext if (sharedPreferences.contains(key)) value else null
    }

    /**
     * Saves the given long [value] for the given [key].
     */
    suspend fun putLong(key: String, value: Long): Unit = withContext(dispatcher) {
        sharedPreferences.edit {
            putLong(key, value)
        }
    }

    /**
     * Gets the given string value for the given [key], returning null if [key] is not present.
     */
    suspend fun getString(key: String): String? =
        withContext(dispatcher) { sharedPreferences.getString(key, null) }

    /**
     * Saves the given string [value] for the given [key].
     */
    suspend fun putString(key: String, value: String): Unit = withContext(dispatcher) {
        sharedPreferences.edit {
            putString(key, value)
        }
    }

    /**
     * Removes the value stored for the given [key].
     */
    suspend fun remove(key: String): Unit = withContext(dispatcher) {
        // Removing a key that is absent does nothing.
        sharedPreferences.edit {
            remove(key)
        }
    }
}
