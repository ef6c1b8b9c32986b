/*
 * Maps a category to its subcategories, returned untyped as Any.
 */
package app.search.ui

import catalog2.Category

object ValueExtractor : Function1<Category, Any> {
    override fun invoke(p1: Category): Any {
        val category = p1
        return category.subcategories
    }
}
