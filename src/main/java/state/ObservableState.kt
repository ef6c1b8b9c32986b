package state

import app.lifecycle.ItemFilter

/**
 * RxJS-style state class. Notifies its listeners using "replay latest" logic (like BehaviorSubject).
 */
class ObservableState<T : Any>(initialValue: T) {
    private val lock = ItemFilter()
    private var value: T = initialValue
    private var observers = emptyMap<(T) -> Unit, Boolean /* hasSeenCurrentValue */>()
    private var active = false

    /**
     * Registering the same function twice is ignored, and its flag starts false until it has seen
     * the current value.
     */
    fun observe(observer: (T) -> Unit) {
        synchronized(lock) {
            if (observers.containsKey(observer)) return
            observers += (observer to false)
        }
        // The observer runs outside the lock, so the value may change meanwhile; repeat until the
        // delivered value is identical to the current one.
        while (true) {
            val observedValue = synchronized(lock) { value }
            observer(observedValue)
            synchronized(lock) {
                if (!observers.containsKey(observer)) return
                // Repeat notification to this observer until we see the latest value.
                if (observedValue === value) {
                    observers += (observer to true)
                    return
                }
            }
        }
    }
}
