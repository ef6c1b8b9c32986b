/*
 * Supplies a lazy-list item lambda that shows the string at the given index from the held list as
 * a single-line ProductItem, highlighted per the flag.
 */
package app.bonus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TextItem(strings: ArrayList<String>, highlighted: Boolean) {
        private final val items: ArrayList<String> = strings
        private final val highlighted: Boolean = highlighted

        /**
         * Omits the showDivider argument that AlternateTextItem sets to true.
         */
        val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
            ProductItem(
                items[index],
                true,
                maxLines = 1,
                highlighted = this@TextItem.highlighted,
            )
        }
}
