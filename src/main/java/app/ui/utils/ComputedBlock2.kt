/*
 * Keeps a target state flow set to the block's result for the first three elements of a source
 * list flow. Leading lists equal to the initial items are dropped. After the first differing list,
 * every list is passed to the collector, even one equal to the items again. Collection suspends
 * until the caller's coroutine is cancelled.
 */
package app.ui.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.dropWhile

internal class ComputedBlock2(
    private val source: MutableStateFlow<List<Any?>>,
    private val items: ArrayList<Any?>,
    private val target: MutableStateFlow<Any?>,
    private val block: (Any?, Any?, Any?) -> Any?
) {
    suspend fun CoroutineScope.invoke() {
        val matcher = ComputedListMatcher2(this@ComputedBlock2.items)
        val collector = ComputedCollector2<Any?>(this@ComputedBlock2.target, this@ComputedBlock2.block)
        val source = this@ComputedBlock2.source
        // Skips emissions while they still equal the initial values
        source.dropWhile { matcher.invoke(it) }.collect(collector)
    }

    internal class ComputedListMatcher2(private val items: ArrayList<Any?>) {

        suspend fun invoke(value: List<Any?>): Boolean {
            // Equality is element-wise, so any List holding the same elements in the same order
            // matches.
            return value == items
        }
    }

    internal class ComputedCollector2<T>(
        private val target: MutableStateFlow<Any?>,
        private val block: (Any?, Any?, Any?) -> Any?
    ) : FlowCollector<List<Any?>> {

        /** Sets the target to the value computed from the emitted sources. */
        override suspend fun emit(value: List<Any?>) {
            // A list shorter than three elements throws IndexOutOfBoundsException; any elements
            // past the third are ignored.
            target.value = block(value[0], value[1], value[2])
        }
    }
}
