// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): an observer of a physical replica, registered while its scope lives.
package me.brabebex.replica.single

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import me.brabebex.replica.common.LoadingError

internal class ReplicaObserverImpl<T : Any>(
    private val replica: PhysicalReplicaImpl<T>,
    coroutineScope: CoroutineScope,
    private val observerActive: StateFlow<Boolean>,
) : ReplicaObserver<T> {

    private val state = MutableStateFlow(replica.stateFlow.value.toLoadable())
    override val stateFlow: StateFlow<Loadable<T>> = state.asStateFlow()

    private val errors = MutableSharedFlow<LoadingError>(extraBufferCapacity = 100)
    override val loadingErrorFlow: Flow<LoadingError> = errors.asSharedFlow()

    private var jobs: List<Job> = emptyList()
    private var registered = false
    private var active = false

    init {
        if (coroutineScope.isActive) {
            registered = true
            active = observerActive.value
            replica.onObserverAdded(active)
            jobs = listOf(
                replica.stateFlow
                    .onEach { state.value = it.toLoadable() }
                    .launchIn(coroutineScope),
                replica.eventFlow
                    .onEach { event ->
                        if (event is ReplicaEvent.Error && observerActive.value) errors.emit(event.error)
                    }
                    .launchIn(coroutineScope),
                observerActive
                    .onEach { setActive(it) }
                    .launchIn(coroutineScope),
            )
            jobs.first().invokeOnCompletion { cancelObserving() }
        }
    }

    private fun setActive(value: Boolean) {
        synchronized(this) {
            if (!registered || value == active) return
            active = value
        }
        replica.onObserverActiveChanged(value)
    }

    override fun cancelObserving() {
        val wasActive = synchronized(this) {
            if (!registered) return
            registered = false
            active
        }
        jobs.forEach { it.cancel() }
        replica.onObserverRemoved(wasActive)
    }
}
