package app.catalog

/**
 * Forwards the expanded state of the promotions section to the presenter.
 */
class CategoryToggleHandler2(
    private val presenter: FilterPresenter,
    private val key: FilterKey.PromotionsKey,
) : Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        presenter.setHeaderExpanded(key, isChecked)
    }
}
