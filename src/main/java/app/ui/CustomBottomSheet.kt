package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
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
        // A composable lambda already comes as a ComposableLambda (one can't be cast to Function4).
        content as? ComposableLambda ?: Z.c_2.c(-1, currentComposer, content), currentComposer, 0, 0x18,
    )
}
