/*
 * Behaviour contract whose single method attach receives a BehaviourHost.
 */
package app.replica.behaviour

import host.BehaviourHost
import replica.Page

interface ReplicaBehaviour<PARAM, T : Page<out PARAM>> {
  fun attach(host: BehaviourHost)
}
