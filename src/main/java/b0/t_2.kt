package b0

import androidx.compose.runtime.snapshots.SnapshotStateList

/** SnapshotStateList. */
typealias t_2<T> = SnapshotStateList<T>
