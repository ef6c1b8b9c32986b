package catalog

/**
 * The empty favourites' button: opens the catalog (mode 0, the only mode the screen uses).
 */
class ButtonClick(private val mode: Int, private val component: CatalogActions) : () -> Unit {
    override fun invoke() {
        component.onCatalogClick()
    }
}
