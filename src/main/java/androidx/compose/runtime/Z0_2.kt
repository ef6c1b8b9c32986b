package androidx.compose.runtime

/** SnapshotMutableFloatStateImpl, read as a MutableFloatState. */
typealias Z0_2 = MutableFloatState

/** floatValue */
fun MutableFloatState.h(): Float = floatValue

/** floatValue = value */
fun MutableFloatState.d(value: Float) {
    floatValue = value
}
