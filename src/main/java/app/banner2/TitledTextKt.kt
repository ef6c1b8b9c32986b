/*
 * Lays out a title row made of a toggle followed by the text, with an optional subtitle
 * underneath. Whether a subtitle is given decides the colors of the text and its links, and also
 * whether the subtitle line appears. The text is drawn either as link-aware text that reports
 * through `onTextChange`, or as plain Text. The subtitle line shows only while `expanded` is
 * false.
 */
package app.banner2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration

import app.theme.LocalCustomColors
import app.theme.LocalTypography

/**
 * The default subtitle color and style are read from the theme locals when the function is called,
 * so leaving them out without a CustomTheme throws.
 */
@Composable
fun TitledText(
    modifier: Modifier,
    text: String,
    subtitle: String?,
    enabled: Boolean = true,
    onClick: (Boolean) -> Unit,
    verticalAlignment: Alignment.Vertical,
    withLinks: Boolean,
    normalColor: Color,
    textDecoration: TextDecoration?,
    textStyle: TextStyle,
    links: List<String>,
    onTextChange: (Int) -> Unit,
    expandLayer: Modifier = Modifier,
    extraPad: Modifier,
    expanded: Boolean,
    colors: ToggleColors,
    subtitlePadding: PaddingValues,
    subtitleColor: Color = (LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.subText,
    subtitleStyle: TextStyle = (LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).caption.small,
) {
    // This one flag decides both colors, is passed to the toggle, and controls the subtitle line.
    val hasSubtitle = subtitle != null
    // This color is used only for the decorated span, so `normalColor` has no effect when links
    // are off or a subtitle is present.
    val decoratedColor = if (hasSubtitle) {
        (LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).accent.highlight
    } else {
        normalColor
    }
    // Without a subtitle the text always uses `buttonDisabled`, whatever `enabled` is.
    val textColor = if (hasSubtitle) {
        (LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).accent.highlight
    } else {
        (LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.buttonDisabled
    }
    Column {
        Row(
            modifier = modifier,
            verticalAlignment = verticalAlignment,
        ) {
            // The toggle sits before the text in the row and gets `onClick` unchanged, so its
            // Boolean goes straight to the caller.
            TitleToggle(expanded, extraPad, false, enabled, hasSubtitle, colors, onClick)
            if (withLinks) {
                // Two span styles are passed in: the first holds only `textColor`, and the second
                // adds `decoratedColor` and `textDecoration`.
                TextWithLinks(
                    text,
                    links,
                    onTextChange,
                    expandLayer,
                    textStyle,
                    SpanStyle(color = textColor),
                    SpanStyle(color = decoratedColor, textDecoration = textDecoration),
                )
            } else {
                // Without links, the decoration applies to the whole text.
                Text(
                    text = text,
                    modifier = expandLayer,
                    color = textColor,
                    textDecoration = textDecoration,
                    style = textStyle,
                )
            }
        }
        // The subtitle is shown below the row only while collapsed
        if (!expanded && hasSubtitle) {
            // `hasSubtitle` guarantees a non-null subtitle here, so `toString()` gives the
            // subtitle itself.
            Text(
                text = subtitle.toString(),
                modifier = Modifier.padding(subtitlePadding),
                color = subtitleColor,
                style = subtitleStyle,
            )
        }
    }
}
