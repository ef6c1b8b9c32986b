/*
 * Passes a property header key and its new checked state to the presenter's setHeaderExpanded.
 */
package app.catalog

class ItemToggleHandler(
    val callbacks: FilterPresenter,
    val item: FilterKey.PropertyKey,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        val key = item
        callbacks.setHeaderExpanded(key, checked)
    }
}
