/*
 * Contract for components that receive behaviour events one at a time.
 */
package app.replica.behaviour2

import behaviour.BehaviourEvent

internal interface EventHandler<T : Any> {
    fun handle(event: BehaviourEvent): Unit
}
