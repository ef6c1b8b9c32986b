package garmelix

/**
 * Each call runs applyFilters on the given component.
 */
internal fun FilterActionReference(event: GarmeLixComponent): () -> Unit =
    event::applyFilters
