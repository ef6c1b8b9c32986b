package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.getCustomColors

/**
 * Shows the dialog control's child in a modal bottom sheet while the control holds one; a swipe
 * down or a tap outside dismisses the control. skipPartiallyExpanded opens the sheet fully.
 * An unspecified containerColor takes the theme's background.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T : Any> BottomSheet(
    dialogControl: DialogControl<*, T>,
    modifier: Modifier? = Modifier,
    skipPartiallyExpanded: Boolean = false,
    containerColor: Color = Color.Unspecified,
    content: @Composable ColumnScope.(T) -> Unit,
) {
    val slot by dialogControl.getState().collectAsState()
    val instance = slot.child?.instance ?: return
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPartiallyExpanded)
    ModalBottomSheet(
        onDismissRequest = { dialogControl.dismiss() },
        modifier = modifier ?: Modifier,
        sheetState = sheetState,
        containerColor = if (containerColor == Color.Unspecified) getCustomColors().common.background else containerColor,
    ) {
        content(instance)
    }
}
