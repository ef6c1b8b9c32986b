/*
 * A lazy-list item that draws IconRow; NewsListBuilder adds it while the next page loads. When p3
 * and 0x51 equals 16 and the composer is skipping, it skips instead of drawing.
 */
package app.content.news

import androidx.compose.runtime.Composer
import app.functions.Function3
import androidx.compose.foundation.lazy.LazyItemScope
import app.banner2.IconRow

internal object ProgressItemContent : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            IconRow(null, p2, 0)
        }
    }
}
