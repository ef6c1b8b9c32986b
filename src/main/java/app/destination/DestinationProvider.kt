/*
 * Declares one method that hands callers a Koin scope to resolve from.
 */
package app.destination

import org.koin.core.scope.Scope

interface DestinationProvider {
    fun getDestination(): Scope
}
