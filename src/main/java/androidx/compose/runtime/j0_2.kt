package androidx.compose.runtime

/** MutableLongState. */
typealias j0_2 = MutableLongState
