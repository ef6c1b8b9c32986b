/*
 * Builds a support dialog as a vertical stack: the caller's icon over a fixed info image, a
 * centered title, a message with an annotated link that triggers a call action, and a full-width
 * Close button. Typography and colors are read from composition locals, and the function throws if
 * CustomTheme is missing. The caller owns both actions: onSupportCallClick receives the support
 * number string and onCloseClick runs when the button is pressed.
 */
package app.dialog2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.widgets.AppButton
import app.banner2.LinkText
import com.valnodor.mobileapp.R

@Composable
fun SupportDialog(
    @DrawableRes iconRes: Int,
    title: String,
    message: String,
    onSupportCallClick: (String) -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies only to the outer column; each inner element starts from a
    // fresh Modifier.
    Column(
        modifier = modifier
    ) {
        // The icon is drawn centered over the info background image
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 40.dp, bottom = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Drawn first so the caller's icon in the same Box paints over it; both images are
            // decorative and have no content description.
            Image(
                painter = painterResource(R.drawable.icon_info),
                contentDescription = null
            )
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null
            )
        }
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val textColor = (LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary
        // Centered both as a block and line by line, so a title that wraps stays centered.
        Text(
            text = title,
            color = textColor,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = typography.title.style
        )
        // Resolved during composition and captured by the click lambda below, so each click passes
        // the string as it was resolved at composition time.
        val htmlLink = stringResource(R.string.support_number)
        val linksList = listOf("support")
        // The click handler ignores which part of the text was clicked and always forwards the
        // same support number.
        LinkText(
            text = message,
            annotations = linksList,
            onTextClick = { onSupportCallClick(htmlLink) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            textAlign = TextAlign.Center
        )
        // Uses the same 16dp padding as the message and passes onCloseClick straight through as
        // the button's click action.
        AppButton(
            text = stringResource(R.string.Close),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            onClick = onCloseClick
        )
    }
}
