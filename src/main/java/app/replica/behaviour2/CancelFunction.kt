package app.replica.behaviour2

import controller.FavoriteSource

internal object CancelFunction {
    /**
     * Unbound reference; the receiver is supplied at each call.
     */
    val cancelReference: suspend FavoriteSource.() -> Unit = FavoriteSource::cancel
}
