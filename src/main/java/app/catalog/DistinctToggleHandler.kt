package app.catalog

/**
 * Forwards each checkbox change for one distinct key, without haptic feedback.
 */
class DistinctToggleHandler(
    val store: FilterPresenter,
    val distinctKey: FilterKey.DistinctKey,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        store.setDistinctChecked(distinctKey, checked)
    }
}
