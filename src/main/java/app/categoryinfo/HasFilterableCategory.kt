/*
 * Predicate over the loading state of a category.
 */
package app.categoryinfo

import app.ui.utils.LoadableState
import catalog.category.CategoryInfo
import catalog2.Category

/**
 * True for a loaded first-level category that has subcategories.
 */
internal object HasFilterableCategory : (LoadableState<CategoryInfo?>) -> Boolean {
    override operator fun invoke(`$receiver`: LoadableState<CategoryInfo?>): Boolean {
        val category: Category? = `$receiver`.data?.category
        if (category != null) {
            // A level-1 category without subcategories, a category at any other level, and a state
            // without data all give false.
            return category.level == 1 && !category.subcategories.isEmpty()
        }
        return false
    }
}
