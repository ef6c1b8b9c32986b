package store.mvi

import kotlinx.coroutines.CoroutineScope

/**
 * Queues [intent] on the store, which runs it later against its context.
 */
internal class IntentDispatchCoroutine<STATE : Any, SIDE_EFFECT : Any>(
    private val store: YPayStore<STATE, SIDE_EFFECT>,
    private val intent: StoreIntentCoroutine<STATE, SIDE_EFFECT>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The intents channel has unlimited capacity, so this send does not wait for the store
        // loop.
        store.intents.send(intent)
    }
}
