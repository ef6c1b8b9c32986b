/*
 * Click handler that reports one fixed three-level path (category, then line, then item) to
 * onListReady. NorneZaExpandedContent creates one per item row, so each row captures its own path.
 */
package app.category.ui

import norneza.ShopCategory
import norneza.ShortShopCategory

internal class NorneZaCategoryListLambda(
    val onListReady: (List<ShortShopCategory>) -> Unit,
    val firstCategory: ShopCategory,
    val secondCategory: ShopCategory,
    val thirdCategory: ShopCategory
) : Function0<Unit> {
    /**
     * Builds a new list on every call, so repeated clicks report equal lists that are separate
     * objects.
     */
    override fun invoke() {
        // hasSubcategory is true only for a level that has subcategories.
        onListReady(listOf(
            ShortShopCategory(code = firstCategory.categoryCode, hasSubcategory = firstCategory.subCategories.isNotEmpty()),
            ShortShopCategory(code = secondCategory.categoryCode, hasSubcategory = secondCategory.subCategories.isNotEmpty()),
            ShortShopCategory(code = thirdCategory.categoryCode, hasSubcategory = thirdCategory.subCategories.isNotEmpty()),
        ))
    }
}
