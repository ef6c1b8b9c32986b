package auth.sms

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stateful collector that we can call the registered parameter lambda function
 * This collector collects the retrieval results and invokes the callback from the caller
 */
class StateCollector(private val callbackState: State<(SmsRetrieveResult) -> Unit>) :
    FlowCollector<SmsRetrieveResult> {
    /**
     * Reads the state on every emission, so the newest callback runs without restarting
     * collection.
     */
    override suspend fun emit(value: SmsRetrieveResult) = callbackState.value.invoke(value)
}
