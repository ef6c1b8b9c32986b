/*
 * Pushes a given optimistic cart update into the Replica when invoked and always returns null, so
 * callers receive no value.
 */
package app.cart2

import me.brabebex.replica.single.Replica
import kotlinx.coroutines.CoroutineScope
import me.brabebex.replica.common.OptimisticUpdate
import cart.Cart

class OptimisticUpdateLambda(
    val updateFlow: Replica,
    val update: OptimisticUpdate<Cart>,
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        updateFlow.emit(update)
        return null
    }
}
