/*
 * Holds a suspending reference to PhysicalReplica.cancel, usable as a receiver lambda.
 */
package app.replica.behaviour2

import me.brabebex.replica.single.PhysicalReplica

internal object CancelFunction {
    val cancelReference: suspend PhysicalReplica<*>.() -> Unit = PhysicalReplica<*>::cancel
}
