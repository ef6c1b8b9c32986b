package app.widgets

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

import app.theme.CustomTheme

/**
 * Underlined text acting as a button. When disabled, the color argument is ignored and clicks are
 * turned off.
 */
@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Color = CustomTheme.colors.text.secondary,
    style: TextStyle = CustomTheme.typography.body.regularRegular,
    textAlign: TextAlign? = null
) {
    // A null textAlign leaves alignment to style.
    return Text(
        text = text,
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        color = if (enabled) color else CustomTheme.colors.text.disabled,
        textDecoration = TextDecoration.Underline,
        textAlign = textAlign,
        style = style
    )
}
