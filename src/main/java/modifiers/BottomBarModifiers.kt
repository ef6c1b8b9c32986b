package modifiers

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.theme.getCustomColors
import app.ui.utils.blockUserGestures

/** The bottom bar's background from the theme. */
fun Modifier.bottomBarStyle(): Modifier = composed {
    background(getCustomColors().common.background)
}

/** Takes no touches while [disabled]: every pointer event is consumed before the content sees it. */
fun Modifier.disableClicks(disabled: Boolean): Modifier = if (disabled) blockUserGestures() else this
