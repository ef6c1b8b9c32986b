package garmelix

/**
 * Each call runs onFilterConfirmClick, the same target as FilterActionReference.
 */
internal fun ResetClickReference(event: GarmeLixComponent): () -> Unit =
    event::onFilterConfirmClick
