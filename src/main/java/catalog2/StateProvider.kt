package catalog2

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds a state that readers observe.
 */
interface StateProvider<T> {
    val state: StateFlow<T>
}
