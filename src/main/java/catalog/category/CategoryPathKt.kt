/*
 * Depth-first search over category trees for the receiver's category code, returning the names
 * from root down to the matching category, or null.
 */
package catalog.category

import catalog2.Category

fun CategoryInfo.findCategoryPath(
    allCategories: List<Category>,
    path: kotlin.collections.ArrayList<kotlin.String>,
): kotlin.collections.List<kotlin.String>? {
    allCategories.forEach { categoryTree: Category ->
        val isCategoryReached = categoryTree.categoryCode == category.categoryCode
        if (isCategoryReached) {
            // Each level passes down a copy, so only the caller's top-level list gets mutated
            // here. Tracing trees A>B>C for C gives [A,B,C].
            path.add(categoryTree.name)
            return path
        }
        val subCategories = categoryTree.subcategories
        if (subCategories.isNotEmpty()) {
            // The copy keeps names from a failed branch out of sibling searches.
            val copy = ArrayList(path)
            copy.add(categoryTree.name)
            val result: List<String>? = findCategoryPath(subCategories, copy)
            if (result != null) {
                return result
            }
        }
    }
    // A match is made on categoryCode alone, and the first match found in tree order wins.
    return null
}
