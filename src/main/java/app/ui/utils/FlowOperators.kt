/*
 * Builds derived StateFlows by reading each source's current value right away and then launching
 * coroutines in lifecycleScope to copy later values in. The combine functions keep a shared list
 * of the latest source values. One ComputedListCollector per source patches its own index of that
 * list, and one ComputedCollector recomputes the result whenever the list changes. Because the
 * first result is computed synchronously, callers can read a value before any coroutine runs.
 */
package app.ui.utils

import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// State flows computed from other state flows and kept up to date in the component's scope

@Suppress("UNCHECKED_CAST")
fun <T1, T2, R> ComponentContext.combineLatest(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    transform: (T1, T2) -> R
): StateFlow<R> = listOf(flow1, flow2).toTypedArray().let { flows ->
        flows
            .map { it.value }
            .toMutableList<Any?>()
            .let { initial ->
                var combined = MutableStateFlow<List<Any?>>(initial)
                // The result is seeded from the same snapshot, so it holds a valid value before
                // any collector runs.
                var result = MutableStateFlow(transform(initial[0] as T1, initial[1] as T2))
                flows.forEachIndexed { index, flow ->
                    lifecycleScope.launch { ComputedListCollector(flow, initial, index, combined).collect() }
                }

                // Leading list values equal to the snapshot are skipped, so the transform is not
                // rerun for the unchanged start.
                lifecycleScope.launch {
                    ComputedCollector(combined, initial, result) {
                        transform(it[0] as T1, it[1] as T2)
                    }.collect()
                }

                result.asStateFlow()
            }
    }

/**
 * Maps the value of a StateFlow and returns a new StateFlow that follows the source.
 */
fun <T, R> ComponentContext.mapLatest(
    flow: StateFlow<T>,
    transform: (T) -> R
): StateFlow<R> {
    // One snapshot serves both as the seed and as the value ComputedCollector skips, so transform
    // is not repeated for it.
    val value = flow.value
    val mapped = MutableStateFlow(transform(value))
    lifecycleScope.launch { ComputedCollector(flow, value, mapped, transform).collect() }
    return mapped.asStateFlow()
}

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, R> ComponentContext.combineLatest3(
    flow1: MutableStateFlow<T1>,
    flow2: MutableStateFlow<T2>,
    flow3: StateFlow<T3>,
    transform: (T1, T2, T3) -> R
): StateFlow<R> = listOf(flow1, flow2, flow3).toTypedArray().let { flows ->
    flows
        .map { it.value }
        .toMutableList<Any?>()
        .let { initial ->
            var combined = MutableStateFlow<List<Any?>>(initial)
            // This follows the same scheme as combineLatest, with three slots whose order must
            // match flow1, flow2 and flow3 for the unchecked casts to hold.
            var result = MutableStateFlow(transform(initial[0] as T1, initial[1] as T2, initial[2] as T3))
            flows.forEachIndexed { index, flow ->
                lifecycleScope.launch {
                    ComputedListCollector(
                        flow,
                        initial,
                        index,
                        combined
                    ).collect()
                }
            }

            lifecycleScope.launch {
                ComputedCollector(combined, initial, result) {
                    transform(it[0] as T1, it[1] as T2, it[2] as T3)
                }.collect()
            }

            result.asStateFlow()
        }
}
