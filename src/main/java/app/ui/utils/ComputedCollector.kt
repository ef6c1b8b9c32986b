package app.ui.utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.dropWhile

// Writes transform(value) into the state for every value of the flow, skipping leading values equal to the initial one
internal class ComputedCollector<T, R>(
        private val flow: StateFlow<T>,
        private val initialValue: T,
        private val state: MutableStateFlow<R>,
        private val transform: (T) -> R
    ) {
        /**
         * Never returns on its own, since a StateFlow never completes; only cancelling the calling
         * coroutine stops it. The state already holds transform(initialValue).
         */
        suspend fun collect() {
            flow
                .dropWhile { it == initialValue }
                .collect { value ->
                    state.value = transform(value)
                }
        }
    }
