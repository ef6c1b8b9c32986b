package app.cart2

import store.AdProductsStore
import updates.FavoriteUpdate

internal class UpdateSpendBonusOptimisticUpdate(
    private val bonusRepository: AdProductsStore,
    private val spendBonus: Boolean?,
    private val optimisticUpdate: FavoriteUpdate
) {
    /**
     * Passes spendBonus to the store unchanged, even when it is null, and always returns null.
     */
    suspend operator fun invoke(): Any? {
        bonusRepository.update(spendBonus, optimisticUpdate)
        return null
    }
}
