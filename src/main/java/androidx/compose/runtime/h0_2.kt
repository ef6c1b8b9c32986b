package androidx.compose.runtime

/** MutableFloatState. */
typealias h0_2 = MutableFloatState
