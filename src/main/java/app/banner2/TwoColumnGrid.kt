/*
 * Lays out items as a Column of Rows with two equal-width cells per row, calling content with each
 * item's index in order.
 */
package app.banner2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun TwoColumnGrid(itemCount: Int, modifier: Modifier = Modifier, content: @Composable (Int) -> Unit) {
    Column(modifier = modifier) {
        // One row per pair of items, plus a last row for an odd item
        for (row in 0 until (itemCount / 2 + if (itemCount.mod(2) > 0) 1 else 0)) {
            val start = row * 2
            Row {
                for (column in 0 until 2) {
                    val index = start + column
                    // Each cell takes half the row width through weight; with 5 items there are 3
                    // rows, and the second cell of the last row (index 5) stays empty but still
                    // reserves its half.
                    Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                        if (index < itemCount) {
                            content(index)
                        }
                    }
                }
            }
        }
    }
}
