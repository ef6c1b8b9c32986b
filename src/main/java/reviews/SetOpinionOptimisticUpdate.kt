/*
 * Invoking it rolls back the optimistic update for the given review id on the keyed replica; it
 * applies nothing itself.
 */
package reviews

import app.product3.ReviewId
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.common.OptimisticUpdate

internal class SetOpinionOptimisticUpdate(private val repository: KeyedReplica, private val model: ReviewId, private val scope: OptimisticUpdate) {
    suspend operator fun invoke() {
        repository.rollbackOptimisticUpdate(model, scope)
    }
}
