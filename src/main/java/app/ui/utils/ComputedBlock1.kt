/*
 * Keeps a target state flow set to a value computed from the first two elements of a source list
 * flow. Lists are skipped while they equal the initial items. From the first list that differs
 * onward, every list reaches the collector, which calls the block and stores its result.
 * Collecting a state flow never ends, so this suspends until the calling coroutine is cancelled.
 */
package app.ui.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.dropWhile

internal class ComputedBlock1(
    private val source: MutableStateFlow<List<Any?>>,
    private val items: ArrayList<Any?>,
    private val target: MutableStateFlow<Any?>,
    private val block: (Any?, Any?) -> Any?
) {
    suspend fun CoroutineScope.invoke() {
        val matcher = ComputedListMatcher1(this@ComputedBlock1.items)
        val collector = ComputedCollector1<Any?>(this@ComputedBlock1.target, this@ComputedBlock1.block)
        // For example, with items [1, 2], an emitted [1, 2] is dropped, [1, 3] sets block(1, 3),
        // and a later [1, 2] sets block(1, 2).
        val source = this@ComputedBlock1.source
        // Skips emissions while they still equal the initial values
        source.dropWhile { matcher.invoke(it) }.collect(collector)
    }

    internal class ComputedListMatcher1(private val items: ArrayList<Any?>) {

        suspend fun invoke(value: List<Any?>): Boolean {
            return value == items
        }
    }

    internal class ComputedCollector1<T>(
        private val target: MutableStateFlow<Any?>,
        private val block: (Any?, Any?) -> Any?
    ) : FlowCollector<List<Any?>> {

        /** Sets the target to the value computed from the emitted sources. */
        override suspend fun emit(value: List<Any?>) {
            target.value = block(value[0], value[1])
        }
    }
}
