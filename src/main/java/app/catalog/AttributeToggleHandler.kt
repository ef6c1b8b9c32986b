/*
 * Passes the any-query group key and the new checked state to the presenter's setHeaderExpanded.
 */
package app.catalog

class AttributeToggleHandler(
    val callbacks: FilterPresenter,
    val attribute: FilterKey.AnyQueryBooleanKey,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        val key = attribute
        callbacks.setHeaderExpanded(key, checked)
    }
}
