/*
 * Fills a lazy row with one placeholder card per entry of colorIndices, using kind 0 of
 * ColorLazyItemLambda as each item's content type.
 */
package app.error.retry

import androidx.compose.foundation.lazy.LazyListScope

class ColorLazyRowContent(val colorIndices: List<Int>) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyRow: LazyListScope) {
        val colors = colorIndices
        lazyRow.items(colors.size, null, ColorLazyItemLambda(0, colors)) { index ->
            ColorCardRowItem(colors, index)
        }
    }
}
