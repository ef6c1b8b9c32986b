/*
 * Lifecycle callback that unregisters one observer from an ObservableState on destroy by copying
 * the observer map, removing that key and storing the copy back, all under the state's lock.
 */
package app.ui.utils

import com.arkivanov.essenty.lifecycle.Lifecycle
import observer.Observer
import state.ObservableState

class ObserverDisposer(
    private val holder: Pair<ObservableState, Observer>,
) : Lifecycle.Callbacks {

    override fun onDestroy() {
        synchronized(holder.first.lock) {
            val stateUpdated =
                holder.first.observers.toMutableMap()
            stateUpdated.remove(holder.second)
            holder.first.observers = stateUpdated.toMap()
        }
    }
}
