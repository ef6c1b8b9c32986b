/*
 * Turns the selected category and the full category tree into a shop CategoryScreen. Its id list
 * runs from the selection up to the top-level ancestor. The selection's level picks the screen
 * variant. A missing selection, or a level outside 1 to 3, gives null.
 */
package app.categoryinfo

import catalog2.Category
import app.ui.utils.LoadableState
import shop.catalog.CategoryScreen as ShopCategoryScreen

object SelectedFilterMerger : (LoadableState<Category>, LoadableState<List<Category>>) -> ShopCategoryScreen? {

    override operator fun invoke(
        currentCategory: LoadableState<Category>,
        all: LoadableState<List<Category>>
    ): ShopCategoryScreen? {
        val selected = currentCategory.data
        val allCategories = all.data

        val selectedId = selected?.categoryId?.toString()
        val selectedIdLong = selected?.categoryId

        // Example: selecting id 30 at level 3, under 20, under 10, gives
        // CategoryList3Level(["30","20","10"]).
        return when (selected?.level) {
            1 -> ShopCategoryScreen.CategoryList1Level(listOfNotNull(selectedId))

            2 -> {
                // Finds the first top-level category that lists the selection among its direct
                // children. If the tree is not loaded or nothing matches, only the selected id
                // remains.
                val level1Id = allCategories
                    ?.firstOrNull { topLevelCategory ->
                        topLevelCategory.subcategories.any { childCategory -> // level 2
                            childCategory.categoryId == selectedIdLong
                        }
                    }?.categoryId?.toString()
                ShopCategoryScreen.CategoryList2Level(ArrayList(listOfNotNull(selectedId, level1Id)))
            }

            3 -> {
                // Flattens all level-2 categories, then takes the first whose own children include
                // the selection.
                val level2Id = allCategories
                    ?.flatMap { it.subcategories } // level 2
                    ?.firstOrNull { parent ->
                        parent.subcategories.any { child -> // level 3
                            child.categoryId == selectedIdLong
                        }
                    }
                    ?.categoryId?.toString()

                val level1Id = allCategories
                    ?.firstOrNull { topLevelCategory ->
                        topLevelCategory.subcategories.any { subcategory -> // level 2
                            subcategory.subcategories.any { subsubcategory -> // level 3
                                subsubcategory.categoryId == selectedIdLong
                            }
                        }
                    }
                    ?.categoryId?.toString()
                // listOfNotNull drops any parent that was not found, so the list can hold fewer
                // than three ids while the variant is still level 3.
                ShopCategoryScreen.CategoryList3Level(ArrayList(listOfNotNull(selectedId, level2Id, level1Id)))
            }

            else -> null
        }
    }
}
