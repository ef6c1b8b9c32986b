/*
 * Wraps one state value of any non-null type.
 */
package store.mvi

data class StateContext<STATE : Any>(
    val state: STATE
)
