package app.catalog

/** Passes the toggled state of [filter] to the presenter. */
class BooleanToggleHandler(private val bucketType: FilterPresenter, private val filter: FilterKey.PriceKey) : Function1<Boolean, Unit> {
    /**
     * Forwards both the checked and unchecked states unchanged.
     */
    override fun invoke(checked: Boolean) {
        (bucketType).setHeaderExpanded(filter, checked)
    }
}
