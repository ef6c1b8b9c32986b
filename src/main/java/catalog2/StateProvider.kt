package catalog2

import state.MutableState

/**
 * Holds state typed as Any, so readers must cast to the type they expect.
 */
interface StateProvider {
    val state: MutableState<Any>
}
