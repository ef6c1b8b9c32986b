/*
 * When invoked, it updates the KeyedReplica entry under the spendBonus key, which may be null,
 * with the held OptimisticUpdate, then returns null.
 */
package app.cart2

import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.common.OptimisticUpdate
import cart.Cart

internal class UpdateSpendBonusOptimisticUpdate(
    private val bonusRepository: KeyedReplica<Boolean, Cart>,
    private val spendBonus: Boolean?,
    private val optimisticUpdate: OptimisticUpdate<Cart>
) {
    suspend operator fun invoke(): Any? {
        bonusRepository.update(spendBonus, optimisticUpdate)
        return null
    }
}
