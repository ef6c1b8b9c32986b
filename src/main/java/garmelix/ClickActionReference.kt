package garmelix

/**
 * Bound to this presenter; each call runs its dismissFilters, which closes the filter panel.
 */
internal fun ClickActionReference(presenter: GarmeLixComponent): () -> Unit =
    presenter::dismissFilters
