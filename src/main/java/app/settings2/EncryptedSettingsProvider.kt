/*
 * Builds AndroidSettings over SharedPreferences files whose names join a fixed prefix with the
 * caller's name, and every instance shares the one dispatcher. openSettings first tries to create
 * encrypted preferences, retrying after exceptions. If the retries run out, it falls back to the
 * plain file of the same name. openPlainSettings always opens that plain file directly.
 */
package app.settings2

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher

public class EncryptedSettingsProvider(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
) : SettingsProvider {

    // Number of failed attempts to open encrypted preferences
    private var retryCount = 0

    public override fun openSettings(name: String): AndroidSettings {
        return AndroidSettings(
            sharedPreferences = createEncryptedPreferences("${PREFERENCES_FILE_NAME}_$name")
                ?: context.getSharedPreferences(PREFERENCES_FILE_NAME + "_" + name, Context.MODE_PRIVATE),
            dispatcher = dispatcher,
        )
    }

    public override fun openPlainSettings(name: String): AndroidSettings {
        return AndroidSettings(
            sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME + "_" + name, Context.MODE_PRIVATE),
            dispatcher = dispatcher,
        )
    }

    private fun createEncryptedPreferences(name: String): SharedPreferences? {
        return try {
            val keyGenSpec = x3.b_2.a_2(context)
                .b()
                .a()
            x3.a_2.a(context, name, keyGenSpec.a)
        } catch (ex: Exception) {
            // With retryCount starting at 0, failures raise it to 1 through 5 and each triggers
            // another attempt. The sixth failure raises it to 6, which returns null, so
            // openSettings falls back to the plain file.
            if (++retryCount > MAX_RETRY_COUNT) {
                return null
            }
            createEncryptedPreferences(name)
        }
    }

    private companion object {
        const val PREFERENCES_FILE_NAME = "mobileup_settings"
        const val MAX_RETRY_COUNT = 5
    }
}
