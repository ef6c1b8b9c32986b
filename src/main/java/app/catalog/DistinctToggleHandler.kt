package app.catalog

/**
 * Forwards each expand toggle of one distinct key's section, without haptic feedback.
 */
class DistinctToggleHandler(
    val store: FilterPresenter,
    val distinctKey: FilterKey.DistinctKey,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        store.setHeaderExpanded(distinctKey, checked)
    }
}
