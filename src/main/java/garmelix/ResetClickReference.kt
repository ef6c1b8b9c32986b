package garmelix

/**
 * Each call runs applyFilters, the same target as FilterActionReference.
 */
internal fun ResetClickReference(event: GarmeLixComponent): () -> Unit =
    event::applyFilters
