package app.ui.grid

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Lays out count items in two columns, row by row; item(index) draws each one. */
@Composable
fun ItemGrid(count: Int, modifier: Modifier?, item: @Composable (Int) -> Unit) {
    Column(modifier ?: Modifier) {
        (0 until count).chunked(2).forEach { row ->
            Row { row.forEach { index -> Box(Modifier.weight(1f)) { item(index) } }; if (row.size < 2) Spacer(Modifier.weight(1f)) }
        }
    }
}
