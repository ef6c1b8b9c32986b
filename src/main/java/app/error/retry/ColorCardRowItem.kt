/*
 * Renders one loading placeholder card inside a lazy row item. It draws a 16 dp gap, then a 170 dp
 * column of SkeletonBox blocks and spacers laid out like a product card, and a second 16 dp gap
 * only after the last item. The list and index only decide whether that trailing gap is added.
 */
package app.error.retry

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Placeholder card of the row; the last card gets trailing space. */
@Composable
fun LazyItemScope.ColorCardRowItem(colors: List<Int>, index: Int) {
    colors[index]
    Spacer(modifier = Modifier.width(16.dp))
    Column(modifier = Modifier.width(170.dp), horizontalAlignment = Alignment.Start) {
        SkeletonBox(height = 204.dp, shape = SkeletonShape.Card)
        Spacer(modifier = Modifier.height(12.dp))
        Row {
            SkeletonBox(width = 44.dp, height = 20.dp, shape = SkeletonShape.Card)
            Spacer(modifier = Modifier.width(4.dp))
            SkeletonBox(width = 44.dp, height = 20.dp, shape = SkeletonShape.Card)
        }
        Spacer(modifier = Modifier.height(8.dp))
        SkeletonBox(width = 64.dp, height = 20.dp, shape = SkeletonShape.Card)
        SkeletonBox(width = 88.dp, height = 20.dp, shape = SkeletonShape.Card)
        Spacer(modifier = Modifier.height(8.dp))
        SkeletonBox(width = 140.dp, height = 40.dp, shape = SkeletonShape.Card)
        Spacer(modifier = Modifier.height(12.dp))
        SkeletonBox(width = 64.dp, height = 20.dp, shape = SkeletonShape.Card)
        Spacer(modifier = Modifier.height(20.dp))
    }
    // Every card starts with a 16 dp spacer, so this extra spacer gives the row the same margin at
    // its end as at its start; with 3 colors, only index 2 adds it.
    if (index == colors.lastIndex) {
        Spacer(modifier = Modifier.width(16.dp))
    }
}
