/*
 * Renders an underlined, clickable text label whose color switches to the theme's disabled text
 * color when enabled is false. A second overload takes already-lowered arguments (a packed color,
 * nullable modifier and style, and a defaults bitmask), rebuilds a normal call to the composable
 * overload inside a lambda and passes that lambda to composer.runComposable.
 */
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
import bridge.runComposable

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
    // The same enabled flag drives both the clickable modifier and the color, so a disabled button
    // turns grey and ignores taps.
    return Text(
        text = text,
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        color = if (enabled) color else CustomTheme.colors.text.disabled,
        textDecoration = TextDecoration.Underline,
        textAlign = textAlign,
        style = style
    )
}

/**
 * TextButton for lowered callers: color comes as its packed value; bits 2-6 of defaults leave
 * modifier, enabled, color, style and textAlign at their defaults.
 */
@JvmName("TextButtonLowered")
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier?,
    enabled: Boolean,
    color: Long,
    style: TextStyle?,
    textAlign: TextAlign?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int
) {
    // For example, defaults = 20 (bits 4 and 16) uses the default Modifier and the theme's
    // secondary color, with the caller's enabled, style and textAlign. A null modifier or style
    // also falls back even when its bit is clear.
    val content: @Composable () -> Unit = {
        TextButton(
            text = text,
            onClick = onClick,
            modifier = if (defaults and 4 == 0 && modifier != null) modifier else Modifier,
            enabled = if (defaults and 8 == 0) enabled else true,
            color = if (defaults and 16 == 0) Color(color.toULong()) else CustomTheme.colors.text.secondary,
            style = if (defaults and 32 == 0 && style != null) style else CustomTheme.typography.body.regularRegular,
            textAlign = if (defaults and 64 == 0) textAlign else null
        )
    }
    composer.runComposable(content)
}
