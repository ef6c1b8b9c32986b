package catalog

/**
 * The grid's end-reached callback: asks the component for the next page (mode 0).
 */
class LoadMoreAction(private val mode: Int, private val component: CatalogActions) : () -> Unit {
    override fun invoke() {
        component.onLoadNext()
    }
}
