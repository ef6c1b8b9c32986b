/*
 * Maps each Category to the toString text of its categoryId, with no other change.
 */
package app.dior

import catalog2.Category

// Kotlin synthesized class
public object ItemIdMapper : Function1<Category, String> {
    override public fun invoke(it: Category): String {
        return it.categoryId.toString()
    }
}
