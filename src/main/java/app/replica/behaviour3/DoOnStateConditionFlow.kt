/*
 * Wraps a StateFlow as a cold Flow of Boolean: each collect subscribes to the upstream and emits
 * the condition's verdict for every state delivered.
 */
package app.replica.behaviour3

import app.replica.common.ReplicaControllerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/** Maps each upstream replica state to the result of the condition check. */
class DoOnStateConditionFlow<T>(
    private val upstream: StateFlow<*>,
    private val condition: DoOnStateCondition<T>,
) : Flow<Boolean> {
    /**
     * Because upstream is a StateFlow, this collect never completes on its own and returns only on
     * cancellation.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Any upstream value that is not a ReplicaControllerState throws
                // ClassCastException here and fails the collection.
                value as ReplicaControllerState
                val passed = condition.condition(value)
                collector.emit(passed)
            }
        })
    }
}
