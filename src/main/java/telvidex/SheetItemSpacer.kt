/*
 * Renders the sheet's last list item. When showExtra is true it shows a 16 dp gap followed by the
 * supplied content. Otherwise it shows an 80 dp empty space with no content.
 */
package telvidex

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SheetItemSpacer(
    val content: @Composable () -> Unit,
    val showExtra: State<Boolean>
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // The State is read during composition, so a change to showExtra recomposes this item.
        if (showExtra.value) {
            Spacer(
                modifier = Modifier.height(height = 16.dp)
            )
            content()
        } else {
            Spacer(
                modifier = Modifier
                    .height(height = 80.dp)
            )
        }
    }
}
