/*
 * Exposes LazyListState.animateScrollToItem in two forms: a plain suspend function, and a form
 * that takes the caller's Continuation and returns whatever the suspend call yields, either
 * COROUTINE_SUSPENDED or its result.
 */
package A

import androidx.compose.foundation.lazy.LazyListState
import kotlin.coroutines.Continuation

/** LazyListState. */
typealias O_2 = LazyListState

/** LazyListState.animateScrollToItem(index) */
@JvmName("animateScrollToItem")
suspend fun LazyListState.Companion.f(state: LazyListState, index: Int) = state.animateScrollToItem(index)

/** animateScrollToItem(index) as a lowered suspend call: returns COROUTINE_SUSPENDED or the result. */
fun LazyListState.Companion.f(state: LazyListState, index: Int, continuation: Continuation<Unit>): Any? {
    // Wrapping the call in a no-argument suspend lambda lets it be started with a caller-supplied
    // continuation; on the JVM such a lambda is also a one-argument function of its continuation,
    // which the cast below uses.
    val call: suspend () -> Unit = { state.animateScrollToItem(index) }
    @Suppress("UNCHECKED_CAST")
    return (call as (Continuation<Unit>) -> Any?).invoke(continuation)
}
