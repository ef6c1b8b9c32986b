/*
 * Selects a category's subcategories, which may be null.
 */
package app.product

import catalog2.Category

object ItemSelector : Function1<Category, List<Category>?> {
    override fun invoke(it: Category): List<Category>? {
        return it.subcategories
    }
}
