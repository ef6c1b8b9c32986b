package app.replica.behaviour3

import app.replica.behaviour2.EventHandler
import core.BehaviourEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.time.Duration

class DoOnStateCondition2<T: Any>(
    val condition: app.replica.behaviour3.DoOnStateCondition<T>,
    val timeout: Duration = Duration.ZERO,
    val action: app.replica.state3.DoOnStateAction<T>
): EventHandler<T> {
    private var job: Job? = null
    override fun handle(replica: BehaviourEvent<T>) {
        // distinctUntilChanged means only a change in the condition's result reaches onEach, so
        // repeated states with the same result neither restart nor cancel the pending action.
        replica.flow.map { state ->
            condition.invoke(state)
        }.distinctUntilChanged()
            .onEach { isSatisfied ->
            if (isSatisfied) {
                // A still-running job keeps its countdown; a second true result never launches a
                // second action.
                if (job?.isActive != true) {
                    job = replica.scope.launch {
                        delay(timeout)
                        action.invoke(replica)
                    }
                }
            } else {
                // A false result before the timeout elapses drops the pending action.
                job?.cancel()
                job = null
            }
        }.launchIn(replica.scope)
    }
}
