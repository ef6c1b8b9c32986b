package app.catalog

class ToggleCheckedLambda(
    private val filterComponent: FilterPresenter,
    private val section: ExpandableSection.ProductsKey,
) : (Boolean) -> Unit {

    /**
     * Always targets the ProductsKey section. input is the new checked state.
     */
    override fun invoke(input: Boolean) {
        filterComponent.setDistinctChecked(section, input)
    }
}
