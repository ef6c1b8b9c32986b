/*
 * Provides one shared lazy-list item lambda that draws a plus sign, padded 18dp from the top, in
 * the theme's small body style.
 */
package app.bonus

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalTypography

internal object BonusPanelHolder {
    /**
     * If LocalTypography yields null outside the custom theme, the elvis throws rather than
     * drawing with no style.
     */
    val panelLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "+",
            modifier = Modifier.padding(top = 18.dp),
            style = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.small,
        )
    }
}
