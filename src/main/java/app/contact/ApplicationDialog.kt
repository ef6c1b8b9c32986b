/*
 * Shows a bottom sheet, driven by a DialogControl, with a contacts title and a tappable support
 * email line. The close button dismisses the sheet through the same control that was passed in.
 * Taps on the email line only reach the caller's onEmailClicked, so any follow-up action is the
 * caller's job.
 */
package app.contact

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.R
import app.banner2.ClickableIconButton as IconButton
import app.theme.CustomTheme
import app.ui.BottomSheet
import app.ui.DialogControl

/**
 * Both type arguments of DialogControl are Unit, so the sheet takes no input and gives back no
 * result; only dismissal matters here.
 */
@Composable
fun ShowApplicationDialog(
    applicationDialogContent: DialogControl<Unit, Unit>,
    onEmailClicked: () -> Unit
) {
    BottomSheet(applicationDialogContent) {
        // The close icon is aligned to the end and the email text is centred, each overriding the
        // Column's default start alignment.
        Column(
            modifier = Modifier.fillMaxWidth().background(color = CustomTheme.colors.common.background).padding(16.dp),
            content = {
                IconButton(
                    modifier = Modifier.align(Alignment.End),
                    iconResId = R.drawable.vector_close_modal,
                    onClick = { applicationDialogContent.dismiss() }
                )
                Text(
                    text = stringResource(id = R.string.contacts_title),
                    style = CustomTheme.typography.title.body,
                    color = CustomTheme.colors.text.primary
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally).clickable { onEmailClicked() },
                    text = buildAnnotatedString {
                        // The trailing space inside the template separates the helper text from
                        // the underlined address appended next.
                        append("${stringResource(id = R.string.email_author_helper)} ")
                        // Only the address span gets the secondary colour and underline, and the
                        // helper text keeps the primary colour set on Text, yet the whole line is
                        // clickable.
                        withStyle(
                            style = SpanStyle(
                                color = CustomTheme.colors.text.secondary,
                                textDecoration = TextDecoration.Underline
                            )
                        ) {
                            append(text = "support@store.example")
                        }
                    },
                    style = CustomTheme.typography.body.small,
                    color = CustomTheme.colors.text.primary
                )
            }
        )
    }
}
