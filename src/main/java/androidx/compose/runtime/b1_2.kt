package androidx.compose.runtime

/** SnapshotMutableLongStateImpl, read as a MutableLongState. */
typealias b1_2 = MutableLongState

/** longValue */
fun MutableLongState.b(): Long = longValue
