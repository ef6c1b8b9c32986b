/*
 * Works on category trees: pruning them by a predicate, searching them depth first and gathering
 * descendant codes. Each function recurses through subcategories and builds new results without
 * changing its input lists.
 */
package app.catalog

import catalog2.CategoryCode
import filter.FilterCategory
object FilterCategoryUtils {
    /**
     * A category failing the predicate is dropped with its whole subtree, because its children are
     * never tested; kept ones are rebuilt with filtered children. An empty list gives an empty
     * list.
     */
    fun filterCategories(categories: List<FilterCategory>, predicate: FilterPredicate): ArrayList<FilterCategory> {
        val filtered = ArrayList<FilterCategory>()
        for (category in categories) {
            if (predicate.invoke(category) == true) {
                filtered.add(category)
            }
        }
        val mapped = ArrayList<FilterCategory>(filtered.size)
        for (category in filtered) {
            val filteredChildren = filterCategories(category.subcategories, predicate)
            mapped.add(
                FilterCategory(
                    amount = category.amount,
                    code = category.code,
                    name = category.name,
                    subcategories = filteredChildren,
                ),
            )
        }
        return mapped
    }

    /**
     * Pre-order search: a category is tested before its children, and an earlier sibling's subtree
     * before later siblings. Returns null when nothing matches.
     */
    fun findCategory(categories: List<FilterCategory>, function: Function1<FilterCategory, Boolean>): FilterCategory? {
        var result: FilterCategory? = null
        for (category in categories) {
            if (function.invoke(category)) {
                return category
            }
            result = findCategory(category.subcategories, function)
            if (result != null) break
        }
        return result
    }

    /**
     * Returns every descendant's code but not the category's own; for A with children B (which has
     * child C) and D it gives B, D, C.
     */
    fun collectCategoryCodes(category: FilterCategory): Set<CategoryCode> {
        val codes = ArrayList<CategoryCode>(category.subcategories.size)
        for (child in category.subcategories) {
            codes.add(child.code)
        }
        val allCodes = ArrayList<CategoryCode>()
        for (child in category.subcategories) {
            allCodes.addAll(collectCategoryCodes(child))
        }
        return (codes + allCodes).toSet()
    }
}
