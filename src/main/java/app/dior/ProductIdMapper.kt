package app.dior

import catalog2.Category

// Kotlin synthesized class
public object ProductIdMapper : Function1<Category, String> {
    /**
     * Gives the category id as a string, so categoryId 7 yields "7".
     */
    override public fun invoke(it: Category): String {
        return it.categoryId.toString()
    }
}

/**
 * Gives the product's productId unchanged, with no validation.
 */
internal val productIdMapper = { it: norneza.DiorProduct -> it.productId }
