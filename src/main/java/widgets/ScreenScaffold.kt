/*
 * Lays out a screen as a column filled to full size on the theme background: the top bar, a
 * weighted box for the content, then the optional bottom bar. A second overload takes the lowered
 * form and maps the defaults bits and a null modifier to the defaults before calling the first.
 */
package widgets

import bridge.runComposable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.CustomTheme

/**
 * A screen: the top bar, the content filling the height left, and an optional bottom bar, on the
 * theme's background.
 */
@Composable
fun ScreenScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit,
    bottomBar: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    Column(modifier = modifier.fillMaxSize().background(CustomTheme.colors.common.background)) {
        topBar()
        // The 1f weight gives the content only the height the bars leave, which keeps the bottom
        // bar at the bottom of the screen.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            content()
        }
        // A null bottomBar draws nothing after the content.
        bottomBar?.invoke()
    }
}

/** ScreenScaffold for lowered callers: defaults bit n set means parameter n takes its default. */
@JvmName("ScreenScaffoldLowered")
fun ScreenScaffold(
    modifier: Modifier?,
    topBar: (Composer, Int) -> Any?,
    bottomBar: ((Composer, Int) -> Any?)?,
    content: (Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    // Bit 0 (0x1) selects the default modifier, and bit 2 (0x4) drops the bottom bar; for example,
    // defaults 0x5 gives a plain Modifier and no bottom bar. A null modifier also falls back to
    // Modifier.
    val body: @Composable () -> Unit = {
        ScreenScaffold(
            modifier = if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier,
            topBar = composableOf(topBar),
            bottomBar = if (defaults and 0x4 != 0) null else bottomBar?.let { composableOf(it) },
            content = composableOf(content),
        )
    }
    composer.runComposable(body)
}

/**
 * Reinterprets a lowered (Composer, Int) lambda as a composable lambda with no parameters, the
 * form ScreenScaffold takes.
 */
@Suppress("UNCHECKED_CAST")
private fun composableOf(lowered: (Composer, Int) -> Any?): @Composable () -> Unit =
    lowered as @Composable () -> Unit
