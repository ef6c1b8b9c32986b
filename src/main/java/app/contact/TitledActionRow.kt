/*
 * Renders one line of caption text: an underlined title in the secondary colour, followed by a
 * plain description, with the whole line clickable.
 */
package app.contact

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme

@Composable
fun TitledActionRow(
    title: String,
    description: String,
    onClick: () -> Unit
) {
    // Clickable comes after padding, so the 16dp horizontal margin lies outside the touch area,
    // and the null indication means taps show no ripple.
    Text(
        modifier = Modifier.padding(horizontal = 16.dp).clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        ),
        text = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = CustomTheme.colors.text.secondary,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(title)
            }
            // The leading space keeps the description apart from the title, and an empty
            // description still leaves that space.
            append(" $description")
        },
        style = CustomTheme.typography.caption.regular,
        color = CustomTheme.colors.text.primary
    )
}
