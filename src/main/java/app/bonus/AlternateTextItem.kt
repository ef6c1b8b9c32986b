/*
 * Supplies a lazy-list item lambda that renders one string from the held list as a single-line
 * ProductItem with a divider.
 */
package app.bonus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class AlternateTextItem(strings: ArrayList<String>, highlighted: Boolean) {
        private final val items: ArrayList<String> = strings
        private final val highlighted: Boolean = highlighted

        /**
         * The index must lie within items, because an out-of-range index makes ArrayList throw.
         */
        val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
            ProductItem(
                items[index],
                true,
                maxLines = 1,
                highlighted = this@AlternateTextItem.highlighted,
                showDivider = true,
            )
        }
}
