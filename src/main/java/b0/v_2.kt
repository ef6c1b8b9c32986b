package b0

import androidx.compose.runtime.snapshots.SnapshotStateMap

/** SnapshotStateMap. */
typealias v_2<K, V> = SnapshotStateMap<K, V>
