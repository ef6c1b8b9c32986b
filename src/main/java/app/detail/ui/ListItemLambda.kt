/*
 * Adapts one (Int) -> Any call to three behaviours chosen by kind, each reading owner and items in
 * its own way for the given index.
 */
package app.detail.ui

import banner.BannerData
import banner.NextPageCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared (Int) -> Any adapter; kind selects which behaviour runs for the given index.
class ListItemLambda<T>(
    private val owner: Any,
    private val kind: Int,
    private val items: T
) : (Int) -> Any {
    override fun invoke(index: Int): Any = when (kind) {
        // Kinds 0 and 1 treat items as a list, so an index past its end throws
        // IndexOutOfBoundsException.
        0 -> (owner as (Int, Any?) -> Any).invoke(index, (items as List<*>)[index])
        1 -> (owner as (Any?) -> Any).invoke((items as List<*>)[index])
        else -> {
            val state = owner as BannerData
            // Only the index equal to targetIndex launches NextPageCoroutine in the items scope;
            // with targetIndex 9, indexes 0 to 8 do nothing and return Unit.
            if (index == state.targetIndex()) {
                (items as CoroutineScope).launch(block = NextPageCoroutine(state))
            }
            Unit
        }
    }
}
