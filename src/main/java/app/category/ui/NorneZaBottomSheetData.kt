/*
 * Immutable state for the category bottom sheet; with every default, nothing is selected or
 * expanded and there are no categories.
 */
package app.category.ui

import catalog2.CategoryCode
import norneza.ShopCategory
import norneza.ShortShopLine

data class NorneZaBottomSheetData(
    val selectedCategoryCode: CategoryCode? = null,
    val expandedCategoryCode: CategoryCode? = null,
    val selectedLine: ShortShopLine? = null,
    val categories: List<ShopCategory> = emptyList()
)
