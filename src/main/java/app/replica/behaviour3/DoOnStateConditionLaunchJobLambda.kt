/*
 * Runs a condition's action on a replica after its timeout: invoke suspends for condition.timeout,
 * truncated to whole milliseconds, then calls condition.action inside withContext using G0_2.b.
 */
package app.replica.behaviour3

import me.brabebex.replica.single.PhysicalReplica
import ii.G0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DoOnStateConditionLaunchJobLambda(
    private val condition: DoOnStateCondition2<Any>,
    private val replica: PhysicalReplica<Any>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // If the caller is cancelled during this delay, the action does not run.
        delay(condition.timeout.inWholeMilliseconds)
        withContext(G0_2.b) {
            condition.action(replica)
        }
    }
}
