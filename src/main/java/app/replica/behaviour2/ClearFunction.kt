package app.replica.behaviour2

import controller.FavoriteSource

internal object ClearFunction {
    /**
     * Unbound reference; the replica is passed in when invoked.
     */
    val clearReference: suspend FavoriteSource.() -> Unit = FavoriteSource::clear
}
