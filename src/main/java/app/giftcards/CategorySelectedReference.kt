/*
 * Adapts onCategorySelected into a function of ToolbarCategoryCode that passes on the code's raw
 * value.
 */
package app.giftcards

import catalog2.ToolbarCategoryCode

internal class CategorySelectedReference(
    private val receiver: CatalogNavigator,
) : (ToolbarCategoryCode) -> Unit {
    override fun invoke(code: ToolbarCategoryCode) {
        receiver.onCategorySelected(code.value)
    }
}
