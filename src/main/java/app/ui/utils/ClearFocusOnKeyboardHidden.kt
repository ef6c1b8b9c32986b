package app.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager

/** Clears the focus of the screen's fields when the software keyboard closes. */
@Composable
fun ClearFocusOnKeyboardHidden() {
    val focusManager = LocalFocusManager.current
    val keyboardOpen = keyboardAsState().value
    val wasOpen = remember { booleanArrayOf(false) }
    LaunchedEffect(keyboardOpen) {
        if (wasOpen[0] && !keyboardOpen) focusManager.clearFocus()
        wasOpen[0] = keyboardOpen
    }
}
