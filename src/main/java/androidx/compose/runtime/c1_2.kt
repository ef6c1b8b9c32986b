package androidx.compose.runtime

/** SnapshotMutableStateImpl, read and written as a MutableState. */
typealias c1_2<T> = MutableState<T>
