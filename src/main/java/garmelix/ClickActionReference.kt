package garmelix

/**
 * Bound to this presenter; each call runs its onBackClick.
 */
internal fun ClickActionReference(presenter: GarmeLixComponent): () -> Unit =
    presenter::onBackClick
