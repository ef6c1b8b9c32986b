package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** ThemeWrapper for clean callers: runs the lowered ThemeWrapper with the current composer. */
@Composable
fun ThemeWrapper(darkTheme: Boolean, content: @Composable () -> Unit) {
    val composer = currentComposer
    ThemeWrapper(darkTheme, Z.c_2.c(-1408339514, composer, content), composer, 0)
}
