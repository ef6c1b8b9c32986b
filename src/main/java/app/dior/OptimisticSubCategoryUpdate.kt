/*
 * Applies favoriteUpdate to the ad product entry stored under the sub category code.
 */
package app.dior

import catalog2.CategoryCode

public suspend fun AdProductsStore.optimisticSubCategoryUpdate(
    subCategoryCode: CategoryCode,
    favoriteUpdate: FavoriteUpdate
) {
    update(subCategoryCode, favoriteUpdate)
}
