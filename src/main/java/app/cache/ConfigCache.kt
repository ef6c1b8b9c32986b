/*
 * Fills an LRU cache of up to 20 entries from a ConfigStore when a key misses; LruCache calls
 * create only on a miss, and a null result leaves nothing cached.
 */
package app.cache

import android.text.TextUtils
import androidx.collection.LruCache
import com.google.android.gms.internal.measurement.B_2
import common.Checks

class ConfigCache(val store: ConfigStore) : LruCache<String, B_2>(20) {

    override fun create(key: String): B_2? {
        Checks.requireNotEmpty(key)
        store.checkState()
        Checks.requireNotEmpty(key)
        if (!TextUtils.isEmpty(key)) {
            val config = store.configs[key]
            if (config != null && config.v() != 0) {
                // Refresh the stored entry before reading it from the cache snapshot
                if (store.configs.containsKey(key) && store.configs[key] != null) {
                    store.updateConfig(key, store.configs[key])
                } else {
                    store.refreshConfig(key)
                }
                // Returns what the store's own cache holds after the update or refresh, which is
                // null when it has no entry for the key.
                return store.cache.snapshot()[key]
            }
        }
        return null
    }
}
