package app.contact

import androidx.compose.runtime.Composable
import app.ui.widgets.ToolbarIcon as AppIconButton

/**
 * Icon button content that is only shown while [visible] is set.
 */
class ConditionalIconLambda(
    onClick: () -> Unit,
    visible: Boolean
) {
    val visible: Boolean = visible
    val onClick: () -> Unit = onClick

    @Composable
    operator fun invoke() {
        // When not visible nothing is emitted, so the button takes no space in the layout.
        if (visible) {
            AppIconButton(2131231360, onClick = onClick)
        }
    }
}
