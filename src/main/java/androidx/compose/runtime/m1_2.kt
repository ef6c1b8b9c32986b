package androidx.compose.runtime

/** State. */
typealias m1_2<T> = State<T>
