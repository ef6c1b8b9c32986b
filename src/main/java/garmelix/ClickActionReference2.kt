package garmelix

/**
 * Same target as FilterActionReference: each call runs onFilterConfirmClick.
 */
internal fun ClickActionReference2(event: GarmeLixComponent): () -> Unit =
    event::onFilterConfirmClick
