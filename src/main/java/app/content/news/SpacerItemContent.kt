/*
 * A lazy-list item that draws NewsEmptyContent with 16dp of horizontal padding; NewsListBuilder
 * adds it when the selected tag has no news. When p3 and 0x51 equals 16 and the composer is
 * skipping, it skips to the group end.
 */
package app.content.news

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.functions.Function3
import androidx.compose.foundation.lazy.LazyItemScope

internal object SpacerItemContent : Function3<LazyItemScope, Composer, Int, Unit>  {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            NewsEmptyContent(Modifier.padding(horizontal = 16.dp), p2, 6)
        }
    }
}
