/*
 * Invalidates a replica a fixed time after it starts loading, unless it becomes up to date or
 * fails first. Only one timer job is kept at a time, and each Loading event cancels the old timer
 * and starts a new one. All other events are ignored.
 */
package app.replica.behaviour3

import app.replica.behaviour2.EventHandler
import behaviour.BehaviourEvent
import events.Loading
import events.ReplicaEvent
import events.UpToDate
import ii.G0_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import refresh.RefreshPolicy
import kotlin.time.Duration

class StaleAfterGivenTime<T: Any>(private val timeout: Duration) : EventHandler<T> {
    private var job: Job? = null

    override fun handle(replica: BehaviourEvent) {
        replica.eventFlow
            .onEach { value ->
                when(value) {
                    is Loading -> {
                        job?.cancel()
                        job = replica.scope.launch {
                            // inWholeMilliseconds drops any fraction, so 2.9 ms waits 2 ms. An
                            // infinite timeout gives Long.MAX_VALUE and never fires.
                            delay(timeout.inWholeMilliseconds)
                            withContext(G0_2.b) {
                                replica.invalidate(RefreshPolicy.DontRefresh)
                            }
                        }
                    }
                    is UpToDate, is ReplicaEvent.Error -> {
                        // A finished load stops the pending timer. With a 5 s timeout, an UpToDate
                        // after 3 s means no invalidation happens.
                        job?.cancel()
                        job = null
                    }
                    else -> Unit
                }
            }
            .launchIn(replica.scope)
    }
}
