package garmelix

/**
 * Same target as FilterActionReference: each call runs applyFilters.
 */
internal fun ClickActionReference2(event: GarmeLixComponent): () -> Unit =
    event::applyFilters
