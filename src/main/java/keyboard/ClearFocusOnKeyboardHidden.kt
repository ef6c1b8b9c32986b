package keyboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalFocusManager
import utils.keyboardVisibilityState

/** Clears the focus when the keyboard is hidden, so no field stays focused without it. */
@Composable
fun ClearFocusOnKeyboardHidden() {
    val focusManager = LocalFocusManager.current
    val isImeVisible by keyboardVisibilityState()
    LaunchedEffect(isImeVisible) { if (!isImeVisible) focusManager.clearFocus() }
}
