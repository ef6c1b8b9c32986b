package androidx.compose.runtime

/** MutableState. */
typealias k0_2<T> = MutableState<T>
