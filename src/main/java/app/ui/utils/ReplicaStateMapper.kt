/*
 * Writes each loadable state, converted by toResult, into the target flow.
 */
package app.ui.utils

import me.brabebex.replica.single.Loadable
import kotlinx.coroutines.flow.MutableStateFlow

internal class ReplicaStateMapper(private val target: MutableStateFlow<Any?>) {
    suspend fun onState(state: Loadable<Any>) {
        target.value = state.toResult()
    }
}
