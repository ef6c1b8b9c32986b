package state

import kotlinx.coroutines.flow.StateFlow

/**
 * A read-only state a component exposes to its UI.
 */
typealias ChildStackValue<T> = StateFlow<T>
