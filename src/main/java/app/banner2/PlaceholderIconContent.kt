package app.banner2

import bridge.runComposable
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme

/**
 * The small spinner that lists show while their next page loads, in the theme's primary icon
 * colour. A null modifier means none.
 */
@Composable
fun PlaceholderIcon(modifier: Modifier?) {
    CircularProgressIndicator(
        modifier = modifier ?: Modifier,
        color = CustomTheme.colors.icon.primary,
        strokeWidth = 2.dp,
    )
}

/** PlaceholderIcon for lowered callers. */
@JvmName("PlaceholderIconLowered")
fun PlaceholderIcon(modifier: Modifier?, composer: Composer, changed: Int) {
    val body: @Composable () -> Unit = { PlaceholderIcon(modifier) }
    composer.runComposable(body)
}

/** IconRow for lowered callers. */
@JvmName("IconRowLowered")
fun IconRow(modifier: Modifier?, composer: Composer, changed: Int) {
    val body: @Composable () -> Unit = { IconRow(modifier) }
    composer.runComposable(body)
}
