package app.toolbar

/** Default action that does nothing. */
val NoOpAction: () -> Unit = {}
