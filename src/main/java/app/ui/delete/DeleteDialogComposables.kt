/*
 * Supplies the delete dialog's message text, read from a string resource and styled with the
 * theme's primary text color and medium body typography.
 */
package app.ui.delete

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import app.dialog2.R
import app.theme.LocalCustomColors
import app.theme.LocalTypography

object DeleteDialogComposables {

    /**
     * Composing this outside a theme that provides both LocalTypography and LocalCustomColors
     * throws, since either local may be null.
     */
    val titleContent: @Composable () -> Unit = {
        val text = buildAnnotatedString {
            append(stringResource(R.string.delete_alert_title) + " ")
        }
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(
            text = text,
            color = colors.text.primary,
            style = typography.body.medium
        )
    }
}
