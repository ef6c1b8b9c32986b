/*
 * Runs a job while a condition on a replica's state holds and cancels it when the condition stops
 * holding. setup watches the state flow in the given scope. It reduces each state to a boolean and
 * reacts only when that boolean changes, so repeated true states never start a second job.
 */
package app.replica.behaviour3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.ReplicaBehaviour
import me.brabebex.replica.single.ReplicaState
import kotlin.time.Duration

class DoOnStateCondition2<T: Any>(
    val condition: (ReplicaState<T>) -> Boolean,
    val timeout: Duration = Duration.ZERO,
    val action: suspend (PhysicalReplica<T>) -> Unit
): ReplicaBehaviour<T> {
    private var job: Job? = null
    override fun setup(coroutineScope: CoroutineScope, replica: PhysicalReplica<T>) {
        replica.stateFlow.map { state ->
            condition.invoke(state)
        }.distinctUntilChanged()
            .onEach { isSatisfied ->
            if (isSatisfied) {
                // A job is started only when none exists or the previous one is no longer active.
                if (job?.isActive != true) {
                    job = coroutineScope.launch {
                        DoOnStateConditionLaunchJobLambda(this@DoOnStateCondition2 as DoOnStateCondition2<Any>, replica as PhysicalReplica<Any>)(this)
                    }
                }
            } else {
                // Cancelling the job and clearing the reference lets the next true value start a
                // fresh job.
                job?.cancel()
                job = null
            }
        }.launchIn(coroutineScope)
    }
}
