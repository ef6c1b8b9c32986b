package app.products

import bridge.runComposable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** DetailRow for lowered callers, which pass the composer and the changed flags. */
@JvmName("DetailRowLowered")
fun DetailRow(line: String, type: String, modifier: Modifier, composer: Composer, changed: Int) {
    val body: @Composable () -> Unit = { DetailRow(line, type, modifier) }
    composer.runComposable(body)
}
