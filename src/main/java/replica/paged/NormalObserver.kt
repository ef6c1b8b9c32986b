/*
 * Adapts a paged observer into a plain ReplicaObserver. A job launched in the given scope copies
 * every paged state into activeState. cancelObserving stops both that job and the wrapped
 * observer.
 */
package replica.paged

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import me.brabebex.replica.paged.PagedLoadingStatus
import me.brabebex.replica.paged.PagedReplicaObserver
import me.brabebex.replica.single.Loadable
import me.brabebex.replica.single.ReplicaObserver

/**
 * Reduces the original observer's state to a Loadable with a first-page loading flag, data and
 * error.
 */
internal class NormalObserver<out T : Any>(
        coroutineScope: CoroutineScope,
        private val originalObserver: PagedReplicaObserver<T>
) : ReplicaObserver<T> {

    /**
     * Holds a default Loadable until the first paged state is copied in.
     */
    private val activeState = MutableStateFlow(Loadable<T>())
    override val stateFlow = activeState.asStateFlow()

    /**
     * Loading errors are shared as they are, with no job of their own, so cancelObserving has no
     * extra work to do for them.
     */
    override val loadingErrorFlow = originalObserver.loadingErrorFlow
    private var stateJob: Job? = null

    init {
        // If the scope is already cancelled, nothing is launched, stateJob stays null and
        // stateFlow keeps its initial value.
        if (coroutineScope.isActive) {
            stateJob = originalObserver.stateFlow
                    .onEach {
                        // Any PagedLoadingStatus other than LoadingFirstPage maps to loading =
                        // false, so loading after the first page is not reported here.
                        activeState.value = Loadable(
                                loading = it.loadingStatus == PagedLoadingStatus.LoadingFirstPage,
                                data = it.data,
                                error = it.error
                        )
                    }
                    .launchIn(coroutineScope)
        }
    }

    override fun cancelObserving() {
        // Nulling the job after cancelling it lets a second call skip the job that is already
        // cancelled.
        originalObserver.cancelObserving()
        stateJob?.cancel()
        stateJob = null
    }
}
