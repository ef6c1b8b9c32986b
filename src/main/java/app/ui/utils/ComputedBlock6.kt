/*
 * Keeps a target flow holding the result of validating seven source values. Emissions equal to the
 * initial items are dropped only until the first one that differs. Every later list is sent
 * through the collector to the validator, and its result is stored. Collection never completes on
 * its own; it ends when its coroutine is cancelled.
 */
package app.ui.utils

import app.feature.onboarding.ReviewSubmitValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.dropWhile

internal class ComputedBlock6(
    private val source: MutableStateFlow<List<Any?>>,
    private val items: ArrayList<Any?>,
    private val target: MutableStateFlow<Any?>,
    private val block: ReviewSubmitValidator
) {
    suspend fun CoroutineScope.invoke() {
        val matcher = ComputedListMatcher6(this@ComputedBlock6.items)
        val collector = ComputedCollector6<Any?>(this@ComputedBlock6.target, this@ComputedBlock6.block)
        val source = this@ComputedBlock6.source
        // Skips emissions while they still equal the initial values
        source.dropWhile { matcher.invoke(it) }.collect(collector)
    }

    internal class ComputedListMatcher6(private val items: ArrayList<Any?>) {

        suspend fun invoke(value: List<Any?>): Boolean {
            return value == items
        }
    }

    internal class ComputedCollector6<T>(
        private val target: MutableStateFlow<Any?>,
        private val block: ReviewSubmitValidator
    ) : FlowCollector<List<Any?>> {

        /** Sets the target to the value computed from the emitted sources. */
        override suspend fun emit(value: List<Any?>) {
            // At least seven elements are required; they reach validate untyped and in list order.
            target.value = block.validate(value[0], value[1], value[2], value[3], value[4], value[5], value[6])
        }
    }
}
