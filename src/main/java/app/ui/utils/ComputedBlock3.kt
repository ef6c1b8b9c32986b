/*
 * Maintains a sorting state in a target flow, built from four source values. Lists are skipped
 * while they still equal the initial items. After the first change, each list is cast element by
 * element and handed to the builder, and its result replaces the target value. This suspends until
 * the collecting coroutine is cancelled.
 */
package app.ui.utils

import app.product.SortingStateBuilder
import catalog2.CategoryCode
import filter.FilterValues
import filter.SortingOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.dropWhile

internal class ComputedBlock3(
    private val source: MutableStateFlow<List<Any?>>,
    private val items: ArrayList<Any?>,
    private val target: MutableStateFlow<Any?>,
    private val block: SortingStateBuilder
) {
    suspend fun CoroutineScope.invoke() {
        val matcher = ComputedListMatcher3(this@ComputedBlock3.items)
        val collector = ComputedCollector3<Any?>(this@ComputedBlock3.target, this@ComputedBlock3.block)
        val source = this@ComputedBlock3.source
        // Skips emissions while they still equal the initial values
        source.dropWhile { matcher.invoke(it) }.collect(collector)
    }

    internal class ComputedListMatcher3(private val items: ArrayList<Any?>) {

        suspend fun invoke(value: List<Any?>): Boolean {
            return value == items
        }
    }

    internal class ComputedCollector3<T>(
        private val target: MutableStateFlow<Any?>,
        private val block: SortingStateBuilder
    ) : FlowCollector<List<Any?>> {

        /** Sets the target to the value computed from the emitted sources. */
        override suspend fun emit(value: List<Any?>) {
            // The list needs at least four elements: a SortingOption, a FilterValues and two
            // nullable category sets. A wrong type in the first two throws ClassCastException. The
            // set casts check only that the value is a Set or null, not what its elements are.
            @Suppress("UNCHECKED_CAST")
            target.value = block(value[0] as SortingOption, value[1] as FilterValues, value[2] as Set<CategoryCode>?, value[3] as Set<CategoryCode>?)
        }
    }
}
