package app.message.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.theme.getCustomColors

/**
 * The message card: a horizontal-dominant drag calls onDismiss, a tap calls onTap. The icon sits
 * at the start of the row, before the content.
 */
@Composable
fun SwipeToDismissBox(
    modifier: Modifier,
    onDismiss: () -> Unit,
    onTap: () -> Unit,
    icon: @Composable () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    val colors = CardDefaults.cardColors(getCustomColors().common.backgroundCard)
    // Keyed on onDismiss, so one handler is reused across recompositions and replaced only when
    // onDismiss changes.
    val handler = remember(onDismiss) { PointerPressHandler(onDismiss) }
    Card(
        modifier
            .padding(start = 8.dp, end = 8.dp)
            .wrapContentHeight()
            .pointerInput(Unit, handler)
            .clickable { onTap() },
        RoundedCornerShape(8.dp),
        colors = colors,
        elevation = CardDefaults.cardElevation(3.dp),
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            icon()
            content()
        }
    }
}
