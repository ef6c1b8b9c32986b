/*
 * Draws a horizontal divider stretched to full width in the theme's default stroke colour,
 * applying any caller modifier before fillMaxWidth.
 */
package app.ui.category

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.CustomTheme

@Composable
internal fun FullWidthSectionDivider(
    modifier: Modifier = Modifier
) {
    Divider(
        modifier = modifier.fillMaxWidth(),
        color = CustomTheme.colors.stroke.defaultStroke
    )
}
