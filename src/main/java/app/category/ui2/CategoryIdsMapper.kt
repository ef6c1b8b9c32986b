/*
 * Picks which category ids a screen should query, using the loaded current category and the full
 * category list. Level 1 gives only its own id. Level 2 adds the id of the parent whose
 * subcategories contain it. Any other level, or no loaded data, gives null.
 */
package app.category.ui2

import catalog2.Category
import app.ui.utils.LoadableState
import shop.catalog.CategoryScreen

object CategoryIdsMapper : (
    LoadableState<Category>,
    LoadableState<List<Category>>
) -> CategoryScreen? {
    override fun invoke(
        currentCategory: LoadableState<Category>,
        all: LoadableState<List<Category>>
    ): CategoryScreen? = when (currentCategory.data?.level) {
        1 -> {
            val categories =
                listOfNotNull(currentCategory.data?.categoryId?.toString())
            CategoryScreen.Categories2Level(categories)
        }

        2 -> {
            val category = currentCategory.data
            // The category itself and the parent category that contains it
            val categoriesIds = listOfNotNull(
                category?.categoryId?.toString(),
                all.data?.firstOrNull { cat ->
                    cat.subcategories.any {
                        category != null && it.categoryId == category.categoryId
                    }
                }?.categoryId?.toString()
            )

            // The list has the own id first, then the parent id if one was found.
            CategoryScreen.Categories3Level(ArrayList(categoriesIds))
        }

        else -> null
    }
}
