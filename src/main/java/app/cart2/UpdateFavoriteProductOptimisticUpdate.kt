/*
 * A suspending call that hands its OptimisticUpdate of Cart to the Replica's update, then yields
 * null.
 */
package app.cart2

import me.brabebex.replica.single.Replica
import me.brabebex.replica.common.OptimisticUpdate
import cart.Cart

internal class UpdateFavoriteProductOptimisticUpdate(
    private val repository: Replica,
    private val optimisticUpdate: OptimisticUpdate<Cart>
) {
    suspend operator fun invoke(): Any? {
        repository.update(optimisticUpdate)
        return null
    }
}
