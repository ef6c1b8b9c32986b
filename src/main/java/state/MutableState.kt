package state

/** Compose's MutableState under the name this package's callers import it by. */
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
