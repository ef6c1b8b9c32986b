/*
 * An effect body that writes a settings value into a snapshot map under its key and returns a
 * disposer that removes the same key, tying the entry's life to the effect's.
 */
package app.ui.utils

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class DisposableMapEntry(
    private val cache: SnapshotStateMap<String, SystemBarsSettings>,
    private val key: String,
    private val value: SystemBarsSettings
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        cache.put(key, value)
        return scope.onDispose { cache.remove(key) }
    }
}
