package reviews

import app.product3.ReviewId
import stores.AdProductsStore
import updates.FavoriteUpdate

internal class SetOpinionOptimisticUpdate(private val repository: AdProductsStore, private val model: ReviewId, private val scope: FavoriteUpdate) {
    suspend operator fun invoke() {
        // Only calls rollbackOptimisticUpdate with the model and scope given at construction.
        repository.rollbackOptimisticUpdate(model, scope)
    }
}
