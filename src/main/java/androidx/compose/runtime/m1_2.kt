package androidx.compose.runtime

/** State. */
typealias m1_2<T> = State<T>

/** value, by its Java getter name as lowered code calls it */
fun <T> State<T>.getValue(): T = value
