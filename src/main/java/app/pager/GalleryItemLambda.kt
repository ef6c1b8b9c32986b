/*
 * Serves as one callable with two jobs, chosen by kind. Kind 0 builds an IntOffset for an offset
 * modifier from the int state and the drag offset. Any other kind fills a LazyListScope with one
 * item per list entry. The fields are read on every call rather than copied at construction, so
 * each result follows the latest state writes.
 */
package app.pager

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import app.list.ListItemLambda
import app.promo.PromocodeContentType
import app.promo.PromocodeListComponent
import app.promo.screen.PromocodeListItemContent

internal class GalleryItemLambda(
    private val kind: Int,
    private val source: MutableState<*>,
    private val target: Any,
    private val extra: Any
) : (Any) -> Any {
    override fun invoke(p0: Any): Any {
        // Any kind other than 0 takes the list branch. The casts there throw ClassCastException if
        // the fields were set up for kind 0, so kind and field types must match.
        when (kind) {
            0 -> {
                // Offset modifier: x follows the shared int state, y follows the drag offset when enabled
                val state = target as MutableIntState
                val offsetValue =
                    if (source.value as Boolean) {
                        @Suppress("UNCHECKED_CAST")
                        (extra as MutableState<Offset>).value.y.toInt()
                    } else {
                        0
                    }
                return IntOffset(state.intValue, offsetValue)
            }
            else -> {
                val scope = p0 as LazyListScope
                val left = target as List<*>
                val right = extra as PromocodeListComponent
                // One lazy item is registered per list element, so an empty list adds no items.
                // The list is not copied, so contentType and content read the same list object by
                // index.
                val size =
                    left.size
                val contentType =
                    ListItemLambda(
                        PromocodeContentType.instance,
                        left,
                        2
                    )
                val content =
                    PromocodeListItemContent(
                        left,
                        source,
                        right
                    )
                scope.items(
                    size,
                    null,
                    contentType,
                    composableLambdaInstance(
                        -632812321,
                        true,
                        content
                    )
                )
                return Unit
            }
        }
    }
}
