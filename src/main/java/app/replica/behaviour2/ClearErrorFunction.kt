/*
 * Holds a suspending reference to PhysicalReplica.clearError, usable as a receiver lambda.
 */
package app.replica.behaviour2

import me.brabebex.replica.single.PhysicalReplica

internal object ClearErrorFunction {
    val clearErrorReference: suspend PhysicalReplica<*>.() -> Unit = PhysicalReplica<*>::clearError
}
