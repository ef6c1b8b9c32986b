package app.ui.utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.dropWhile

// Puts every value of the flow at the given index of the list state, skipping leading values equal to values[index]
internal class ComputedListCollector(
        private val flow: StateFlow<Any?>,
        private val values: List<Any?>,
        private val index: Int,
        private val state: MutableStateFlow<List<Any?>>
    ) {
        suspend fun collect() {
            flow
                .dropWhile { it == values[index] }
                .collect { value ->
                    val updatedList = state.value.toMutableList()
                    // The copy gives a new list instance, so observers never see a list changed
                    // under them. index must be within the list size.
                    updatedList[index] = value
                    state.value = updatedList
                }
        }
    }
