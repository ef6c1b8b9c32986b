package garmelix

/**
 * Each call runs onFilterConfirmClick on the given component.
 */
internal fun FilterActionReference(event: GarmeLixComponent): () -> Unit =
    event::onFilterConfirmClick
