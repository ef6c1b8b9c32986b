package app.banner2

import bridge.runComposable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** showLoading for lowered callers: defaults bit n set means parameter n takes its default. */
@JvmName("showLoadingLowered")
fun showLoading(
    modifier: Modifier?,
    isDark: Boolean,
    alpha: Float,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = composer.runComposable {
    showLoading(
        modifier = if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier,
        isDark = if (defaults and 0x2 != 0) false else isDark,
        alpha = if (defaults and 0x4 != 0) 0.7F else alpha,
    )
}
