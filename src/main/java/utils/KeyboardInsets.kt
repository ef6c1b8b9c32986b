package utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** The keyboard's height, 0 while it is hidden. */
@Composable
fun keyboardHeight(): Dp = WindowInsets.ime.asPaddingValues().calculateBottomPadding()

/** The navigation bar's height. */
@Composable
fun navigationBarHeight(): Dp = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

/** True while the keyboard takes part of the window. */
@Composable
fun keyboardVisibilityState(): State<Boolean> {
    val density = LocalDensity.current
    val ime = WindowInsets.ime
    return remember(ime, density) { derivedStateOf { ime.getBottom(density) > 0 } }
}
