package app.banner2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A listing's search and filters header over its grid; the grid takes the height left. */
@Composable
fun FiltersSectionLayout(
    modifier: Modifier,
    searchComponent: @Composable () -> Unit,
    gridComponent: @Composable () -> Unit,
) {
    Column(modifier) {
        Box(Modifier.fillMaxWidth()) { searchComponent() }
        Box(Modifier.weight(1f)) { gridComponent() }
    }
}
