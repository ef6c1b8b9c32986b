package app.categoryinfo

import grid.ItemSpan
import grid.ItemSpanScope
import util.GridSpans

/**
 * Span of a grid item that takes the whole line.
 */
internal object RowItemKeyMapper : (ItemSpanScope) -> ItemSpan {
    override operator fun invoke(`$this$item`: ItemSpanScope): ItemSpan {
        // The string names the scope parameter and is passed to lineSpanOf as given.
        return ItemSpan(GridSpans.lineSpanOf(`$this$item`, "\$this\$item"))
    }
}
