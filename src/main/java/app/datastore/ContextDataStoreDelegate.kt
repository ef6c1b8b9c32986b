package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty

/**
 * Delegate that creates the preferences data store once and returns the same instance afterwards.
 *
 * @param name Store name.
 * @param corruptionHandler The corruption handler to use; provide one, if you need to handle corruption
 * by yourself.
 * @param produceMigrations Migration creators; should be provided, if data migration
 * is in use.
 * @param scope the coroutine scope the data store runs in.
 */
class ContextDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope,
) {
    /**
     * Volatile so a thread reading outside the lock sees the finished store, not a stale null.
     */
    @Volatile
    private var dataStore: DataStore<Preferences>? = null
    private val lock = Any()

    operator fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> =
        dataStore ?: synchronized(lock) {
            // Checked again under the lock because two threads may both miss the fast path; only
            // the first creates the store, so the file never gets two stores.
            if (dataStore == null) {
                // The application context keeps the store from holding a shorter-lived context.
                val applicationContext = thisRef.applicationContext
                dataStore = PreferenceDataStoreFactory.create(
                    corruptionHandler, produceMigrations(applicationContext), scope
                ) {
                    applicationContext.preferencesDataStoreFile(name)
                }
            }
            dataStore!!
        }
}
