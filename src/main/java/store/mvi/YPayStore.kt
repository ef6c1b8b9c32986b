package store.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

internal class YPayStore<STATE : Any, SIDE_EFFECT : Any>(
    initialState: STATE,
    parentScope: CoroutineScope,
    private val config: StoreDependencies
) {

    /**
     * Only the intent loop runs on config.dispatcher; intents launch in parentScope instead.
     */
    private val scope: CoroutineScope = parentScope + config.dispatcher

    private val mutableState = MutableStateFlow(initialState)

    /**
     * Rendezvous channel: postSideEffect suspends until a collector takes the effect, and each
     * effect reaches one collector only.
     */
    private val sideEffects = Channel<SIDE_EFFECT>()

    /**
     * Unlimited capacity, so queueing an intent never suspends the sender.
     */
    internal val intents = Channel<suspend (StoreContext<STATE, SIDE_EFFECT>) -> Unit>(Channel.UNLIMITED)

    /**
     * MutableStateFlow.update retries on concurrent changes, so transform may run more than once
     * per reduce.
     */
    private val context: StoreContext<STATE, SIDE_EFFECT> = StoreContext(
        reduce = { transform ->
            mutableState.update { transform(it) }
        },
        postSideEffect = { sideEffect ->
            sideEffects.send(sideEffect)
        }
    )

    init {
        // Every queued intent runs in the parent scope against the store context.
        scope.launch {
            for (intent in intents) {
                // Each intent gets its own coroutine, so intents can overlap and finish out of
                // order.
                parentScope.launch { intent(context) }
            }
        }
    }

    /**
     * The [stateFlow] exposes the current state of the store.
     *
     * @return The [StateFlow] object that emits the state of type [STATE].
     */
    internal val stateFlow: StateFlow<STATE> = mutableState.asStateFlow()

    /**
     * Side effects posted through [StoreContext.postSideEffect].
     */
    internal val sideEffectFlow: Flow<SIDE_EFFECT> = sideEffects.receiveAsFlow()
}
