/*
 * Builds a full-width tappable list row. ClickableText turns a plain string and a TextStyle into a
 * styled AnnotatedString and passes everything else unchanged to ClickableAnnotatedText.
 * ClickableAnnotatedText lays out the main text, an optional caption label, optional trailing
 * content, an optional icon and an optional divider. Theme values come from LocalTypography and
 * LocalCustomColors, so callers must sit under a theme that provides them. If a needed local is
 * missing, the code throws an exception rather than using a fallback.
 */
package app.banner2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography

/**
 * The label has no default, so every caller passes it; null leaves out the caption line. The
 * modifier is applied only to the row, not to the outer Column or the divider.
 */
@Composable
fun ClickableAnnotatedText(
    annotatedString: AnnotatedString,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String?,
    showIcon: Boolean = true,
    trailingContent: (@Composable () -> Unit)? = null,
    showDivider: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp)
) {
    Column {
        // Clickable comes before padding, so the whole row, padding included, takes taps and shows
        // the ripple.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Less vertical padding when a label line follows the main text
            Column(
                modifier = Modifier
                    .padding(vertical = if (label == null) 17.dp else 12.dp)
                    .weight(1f)
            ) {
                // No style is passed here, so the text's look comes only from the styles inside
                // annotatedString.
                Text(annotatedString)
                if (label != null) {
                    // The theme locals are read only when a label is present, so a missing theme
                    // throws here only in that case.
                    val typography = LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                    val captionStyle = typography.caption.regular
                    val colors = LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    Text(
                        text = label,
                        color = colors.text.secondary,
                        style = captionStyle
                    )
                }
            }
            // Trailing content is placed before the icon, 12dp apart, and this Row takes the space
            // left over after the weighted text column.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                trailingContent?.invoke()
                if (showIcon) {
                    Icon(
                        painter = painterResource(2131231252),
                        contentDescription = null
                    )
                }
            }
        }
        if (showDivider) {
            // The divider reuses contentPadding, so its inset matches the row content; the default
            // gives 16dp on each side.
            HorizontalDivider(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxWidth()
                    .height(1.dp)
            )
        }
    }
}

/**
 * The default textStyle is read from LocalTypography during composition. It throws when no
 * typography is provided, even if the caller passes nothing else that needs the theme.
 */
@Composable
fun ClickableText(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    showIcon: Boolean = true,
    trailingContent: (@Composable () -> Unit)? = null,
    textStyle: TextStyle = (LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.regularRegular,
    showDivider: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp)
) {
    // The style is split into span and paragraph parts that cover the whole string, so the styling
    // carries into the unstyled Text inside ClickableAnnotatedText.
    ClickableAnnotatedText(
        annotatedString = AnnotatedString(text, textStyle.toSpanStyle(), textStyle.toParagraphStyle()),
        onClick = onClick,
        modifier = modifier,
        label = label,
        showIcon = showIcon,
        trailingContent = trailingContent,
        showDivider = showDivider,
        contentPadding = contentPadding
    )
}
