/*
 * Wraps the store context handed to each intent block.
 */
package store.mvi

data class IntentContext<STATE : Any, SIDE_EFFECT : Any>(
    val storeContext: StoreContext<STATE, SIDE_EFFECT>
)
