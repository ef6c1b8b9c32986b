package store.mvi

/**
 * Runs [intentBlock] with the store context wrapped in an [IntentContext].
 */
internal class StoreIntentCoroutine<STATE : Any, SIDE_EFFECT : Any>(
    private val intentBlock: suspend (IntentContext<STATE, SIDE_EFFECT>) -> Unit
) : suspend (StoreContext<STATE, SIDE_EFFECT>) -> Unit {
    /**
     * Each call wraps the given context in a new IntentContext before running the block.
     */
    override suspend operator fun invoke(storeContext: StoreContext<STATE, SIDE_EFFECT>) {
        intentBlock(IntentContext(storeContext))
    }
}
