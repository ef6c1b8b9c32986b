/*
 * The argument types depend on kind, so a call whose arguments do not match its kind fails with a
 * ClassCastException.
 */
package app.norneza.category

import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.runtime.Composer
import kotlinx.coroutines.launch
import scroll.ScrollByLambda

// Kind 0 renders the screen content; any other kind scrolls the node by (x, y).
public class ScreenOrFlingLambda(
    private val kind: Int,
    private val target: Any?
) : Function2<Any?, Any?, Any?>
{
    override fun invoke(
        first: Any?, second: Any?
    ): Any? {
        when (kind) {
            0 -> {
                val composer = first as Composer
                // Skips when the masked flags equal 2 and the composer allows skipping; otherwise
                // it draws the component's refreshable content with a null second argument and
                // zero change flags.
                if (((second as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    RenderRefreshableContent(
                        target as NorneZaCategoryComponent,
                        null,
                        composer,
                        0
                    )
                }
                return Unit
            }
            else -> {
                val x = (first as Number).toFloat()
                val y = (second as Number).toFloat()
                val node = target as ScrollableNode
                // The scroll is launched in the node's coroutine scope, so true is returned at
                // once, before the scroll finishes.
                node.coroutineScope.launch(block = ScrollByLambda(node, x, y, null))
                return true
            }
        }
    }
}
