package app.catalog

class ToggleCheckedLambda(
    private val filterComponent: FilterPresenter,
    private val section: FilterKey.ProductsKey,
) : (Boolean) -> Unit {

    /**
     * Always targets the ProductsKey section. input is the new expanded state.
     */
    override fun invoke(input: Boolean) {
        filterComponent.setHeaderExpanded(section, input)
    }
}
