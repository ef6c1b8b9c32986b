/*
 * Lays out the shop's tags in a flow row that wraps onto a new row when the width runs out. Each
 * tag uses the normal style with a silver border.
 */
package widgets

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.Tag
import app.banner2.TagBorder
import app.banner2.TagStyle
import catalog2.ShopTag

/** A shop card's tags: one outlined tag per entry, wrapping onto new rows. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TagList(tags: List<ShopTag>, modifier: Modifier = Modifier) {
    FlowRow(modifier) {
        // The 8 dp top and end padding on each tag spaces the tags within a row and the rows from
        // each other, and also leaves 8 dp above the first row.
        tags.forEach { Tag(Modifier.padding(top = 8.dp, end = 8.dp), null, TagStyle.Normal, TagBorder.SilverBorder) }
    }
}
