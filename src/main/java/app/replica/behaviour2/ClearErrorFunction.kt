package app.replica.behaviour2

import controller.FavoriteSource

internal object ClearErrorFunction {
    /**
     * Unbound reference; the receiver comes from the caller.
     */
    val clearErrorReference: suspend FavoriteSource.() -> Unit = FavoriteSource::clearError
}
