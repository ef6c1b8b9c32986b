package modifiers

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.theme.getCustomColors

/** The bottom bar's background from the theme. */
fun Modifier.bottomBarStyle(): Modifier = composed {
    background(getCustomColors().common.background)
}
