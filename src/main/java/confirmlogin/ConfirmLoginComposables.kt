/*
 * Holds the toolbar title content: a logo and a start-aligned title text in a vertically centered
 * row, styled from the custom theme.
 */
package confirmlogin

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.icons.ToolbarLogo
import app.theme.LocalCustomColors
import app.theme.LocalTypography

object ConfirmLoginComposables {

    // Toolbar title slot: logo followed by a title text
    val toolbarContent: @Composable RowScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ToolbarLogo()
            val title = stringResource(2131951673)
            // Reading these theme locals throws when no custom theme provides them, so this
            // content only works inside that theme.
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val style = typography.title.medium
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            // The title sits 8dp after the logo and uses the medium title style and the primary
            // text color.
            Text(
                text = title,
                modifier = Modifier.padding(start = 8.dp),
                color = colors.text.primary,
                textAlign = TextAlign.Start,
                style = style
            )
        }
    }
}
