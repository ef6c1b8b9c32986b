/*
 * Removes one key from a snapshot map when its disposable effect ends, dropping that element's
 * entry.
 */
package app.message.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.snapshots.SnapshotStateMap

class MapEntryDisposable(private val map: SnapshotStateMap<String, Int>, private val key: String): DisposableEffectResult {
    override fun dispose() {
        map.remove(key)
    }
}
