package app.cart2

import store.AdProductsStore
import me.brabebex.replica.common.OptimisticUpdate

internal class UpdateSpendBonusOptimisticUpdate(
    private val bonusRepository: AdProductsStore,
    private val spendBonus: Boolean?,
    private val optimisticUpdate: OptimisticUpdate
) {
    /**
     * Passes spendBonus to the store unchanged, even when it is null, and always returns null.
     */
    suspend operator fun invoke(): Any? {
        bonusRepository.update(spendBonus, optimisticUpdate)
        return null
    }
}
