package app.network

import me.brabebex.replica.single.Loadable
import me.brabebex.replica.single.ReplicaObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Observer that shows the last loaded data while the original observer has no data and no error,
 * and drops that cached data when the original observer stays without data and not loading for 30 ms.
 */
internal class KeepPreviousDataReplicaObserverWithForceClear<T : Any>(private val coroutineScope: CoroutineScope, private val originalObserver: ReplicaObserver<T>) : ReplicaObserver<T> {

	private val mutableState = MutableStateFlow<Loadable<T>>(Loadable())
	private val state = mutableState.asStateFlow()
	private var stateJob: Job? = null

	init {
		// In an already cancelled scope nothing is collected, so stateFlow stays at the initial Loadable()
		// and stateJob stays null.
		if (coroutineScope.isActive) {
			var lastValue: Any? = null
			var forceClearJob: Job? = null
			var active = false

			stateJob = originalObserver.stateFlow.onEach { value ->
				// cache latest value
				if (value.data != null) {
					lastValue = value.data
				}
				// wait before clear latest value
				if (lastValue != null && value.data == null && !value.loading) {
					forceClearJob?.cancel()
					// Any later emission cancels this job, so the clear fires only after 30 ms
					// with data null and loading false throughout.
					forceClearJob = this@KeepPreviousDataReplicaObserverWithForceClear.coroutineScope.launch {
						delay(30)
						lastValue = null
						forceClearJob = null
						// When active is false, the shown state never holds the cached value, so
						// there is nothing to drop.
						if (active) {
							mutableState.value = mutableState.value.copy(data = null)
							active = false
						}
					}
				} else {
					forceClearJob?.cancel()
					forceClearJob = null
				}
				// return cached value if current value is empty
				if (lastValue != null && value.data == null && value.error == null) {
					active = true
					// lastValue only ever holds a value.data, so the cast cannot fail.
					@Suppress("UNCHECKED_CAST")
					val cache = lastValue as? T
					mutableState.value = value.copy(data = cache)
				} else {
					active = false
					mutableState.value = value
				}
			}.launchIn(coroutineScope)
		}
	}

	override val stateFlow get() = state

	override val loadingErrorFlow get() = originalObserver.loadingErrorFlow

	override fun cancelObserving() {
		originalObserver.cancelObserving()
		stateJob?.cancel()
	}
}
