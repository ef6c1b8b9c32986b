/*
 * Centers one PlaceholderIcon, sized 24 dp, in a full-width box with 12 dp of vertical padding.
 * The caller's modifier is applied to the icon, not to the box, and passing null falls back to an
 * empty Modifier.
 */
package app.banner2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun IconRow(
    modifier: Modifier? = Modifier,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Icon
        PlaceholderIcon(
            modifier = (modifier ?: Modifier).size(24.dp)
        )
    }
}
