package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * The bottom sheet of [showDialog] for clean code: it shows [dialogControl]'s child with the
 * theme's default shadow and container colour; [skipPartiallyExpanded] opens it fully.
 */
@Composable
fun CustomBottomSheet(
    dialogControl: DialogControl<*, *>,
    modifier: Modifier,
    skipPartiallyExpanded: Boolean,
    content: @Composable ColumnScope.(Any?) -> Unit,
) {
    showDialog(
        dialogControl, modifier, skipPartiallyExpanded, 0L, 0L, null,
        Z.c_2.c(-1, currentComposer, content), currentComposer, 0, 0x18,
    )
}
