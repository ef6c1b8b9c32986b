/*
 * Shows a "+count" caption, a 4 dp gap and an icon, vertically centred in a row, with the text and
 * the icon both in the theme's primary colours.
 */
package app.error.retry

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography

@Composable
fun PlusCountBadge(count: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Both theme locals must be supplied by an enclosing theme, and a missing one throws
        // during composition instead of falling back to defaults.
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        // The count is shown as given: 3 reads +3 and 0 reads +0, while -2 reads +-2.
        Text(
            text = "+$count",
            color = colors.text.primary,
            style = typography.caption.regular
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The icon is decorative, with no content description. Its tint reads LocalCustomColors
        // again instead of reusing colors and throws the same way when it is absent.
        Icon(
            painter = painterResource(R.drawable.img_error_retry_catalog_0),
            contentDescription = null,
            tint = (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).icon.primary
        )
    }
}
