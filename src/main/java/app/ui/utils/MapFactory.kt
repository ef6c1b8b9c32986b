/*
 * Creates a new empty snapshot-state map on each call; cacheLocal takes its default from here.
 */
package app.ui.utils

import androidx.compose.runtime.snapshots.SnapshotStateMap

internal object MapFactory : () -> SnapshotStateMap<String, SystemBarsSettings> {
    override fun invoke(): SnapshotStateMap<String, SystemBarsSettings> {
        return SnapshotStateMap()
    }

}
