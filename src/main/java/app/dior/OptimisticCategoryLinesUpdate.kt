/*
 * Applies favoriteUpdate to the ad product entry stored under the category code.
 */
package app.dior

import catalog2.CategoryCode

public suspend fun AdProductsStore.optimisticCategoryLinesUpdate(
    categoryCode: CategoryCode,
    favoriteUpdate: FavoriteUpdate
) {
    update(categoryCode, favoriteUpdate)
}
