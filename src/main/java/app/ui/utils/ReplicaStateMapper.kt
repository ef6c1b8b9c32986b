package app.ui.utils

import cj.b_2
import kotlinx.coroutines.flow.MutableStateFlow

internal class ReplicaStateMapper(private val target: MutableStateFlow<Any?>) {
    suspend fun onState(state: b_2<Any>) {
        // Each state overwrites target; StateFlow skips emitting a value equal to the current one.
        target.value = state.toResult()
    }
}
