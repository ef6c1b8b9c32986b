/*
 * Gives intents suspending functions to transform state and post side effects.
 */
package store.mvi

data class StoreContext<STATE : Any, SIDE_EFFECT : Any>(
    val reduce: suspend (transform: STATE.() -> STATE) -> Unit,
    val postSideEffect: suspend (sideEffect: SIDE_EFFECT) -> Unit
)
