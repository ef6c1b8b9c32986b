/*
 * Builds a bottom sheet body as a composable lambda that the caller later runs inside a
 * ColumnScope. The sheet shows an image and a centred title, then an optional text block that
 * depends only on whether sheetState is null. Below that come a start-aligned text button that
 * runs the content callback and a full-width primary button that closes the sheet through
 * onDismiss.
 */
package app.cart

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import catalog2.BonusAmount
import app.ui.DialogControl
import app.widgets.AppButton
import app.widgets.TextButton as AppTextButton
import app.widgets.ButtonStyle

/**
 * Nothing is drawn by this function itself: the caller must invoke the returned lambda in a
 * ColumnScope, and its Unit argument is ignored. Every string and theme read happens when that
 * lambda is composed.
 */
fun BottomSheetContent2(
    sheetState: BonusAmount?,
    content: () -> Unit,
    onDismiss: DialogControl<Unit, Unit>
): @Composable ColumnScope.(Unit) -> Unit = { _ ->
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp)
    ) {
        // Only this inner column centres its children horizontally, so the image and title are
        // centred while the buttons below keep the outer column's start alignment.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painter = painterResource(2131231297), contentDescription = null)
            Spacer(modifier = Modifier.height(16.dp))
            val text = stringResource(2131951734)
            val title = CustomTheme.typography.title.small
            val text2 = CustomTheme.colors.text
            Text(
                text = text,
                color = text2.primary,
                textAlign = TextAlign.Center,
                style = title
            )
            // The null check on sheetState is the only thing that decides whether the extra text
            // block is shown.
            if (sheetState != null) {
                // The two strings are joined with a blank line into one annotated string, so they
                // wrap as a single start-aligned Text block.
                val annotatedText = buildAnnotatedString {
                    append(stringResource(2131951709))
                    append("\n\n")
                    append(stringResource(2131951711))
                }
                Spacer(modifier = Modifier.height(16.dp))
                val caption2 = CustomTheme.typography.body.regular
                val text3 = CustomTheme.colors.text
                Text(
                    text = annotatedText,
                    modifier = Modifier.fillMaxWidth(),
                    color = text3.primary,
                    textAlign = TextAlign.Start,
                    style = caption2
                )
                // This 24dp gap is added only together with the text block, so when sheetState is
                // null the text button sits directly under the title.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
        Column(horizontalAlignment = Alignment.Start) {
            AppTextButton(
                text = stringResource(2131951702),
                onClick = content,
                textAlign = TextAlign.Start
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
        // The dismiss call goes through onDismiss, while the content callback is wired only to the
        // text button above.
        AppButton(
            text = stringResource(2131951842),
            modifier = Modifier.fillMaxWidth(),
            onClick = { onDismiss.dismiss() },
            style = ButtonStyle.Primary
        )
    }
}
