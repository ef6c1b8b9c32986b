package app.toolbar

/** Empty callback that does nothing. */
val EmptyAction: () -> Unit = {}
