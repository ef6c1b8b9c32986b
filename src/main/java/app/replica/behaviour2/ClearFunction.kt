/*
 * Holds a suspending reference to PhysicalReplica.clear, usable as a receiver lambda.
 */
package app.replica.behaviour2

import me.brabebex.replica.single.PhysicalReplica

internal object ClearFunction {
    val clearReference: suspend PhysicalReplica<*>.() -> Unit = PhysicalReplica<*>::clear
}
