/*
 * Builds the body of the marketing subscription sheet as a column-scoped composable lambda over
 * the dialog state, so the caller can hand it to a sheet. The callbacks and the checkbox state are
 * captured when the lambda is built, and only the dialog state arrives per call. The column shows
 * a title, a message, an email field and a consent checkbox row that depend on two state flags,
 * and a subscribe button.
 */
package app.error.retry

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.catalog.DeferredAction
import app.banner2.ActionButtonSize
import app.banner2.ProductActionButtons
import app.clicks.ClickActionReference
import app.dialog2.ComponentReferenceLambda
import app.input.TextFieldComposablesHolder
import app.state.DialogStates.MarketingMailDialogState
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.ui.textfield.InputField
import app.widgets.AppButton

fun MarketingSheetContent(
    emailInputControl: TextFieldComposablesHolder,
    errorMessage: String?,
    onAdvertisementCheckboxChange: ClickActionReference,
    onLinkClick: ComponentReferenceLambda,
    onConfirmSubscribeClick: DeferredAction,
    isAdvertisementCheckboxChecked: State<Boolean>,
): @Composable ColumnScope.(MarketingMailDialogState) -> Unit = { marketingDetail ->
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both theme lookups throw when no typography has been provided through the theme, so this
        // content must run inside that theme.
        Text(
            text = stringResource(R.string.subscription_title),
            modifier = Modifier.fillMaxWidth()
                .padding(bottom = 16.dp),
            textAlign = TextAlign.Center,
            style = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?"))
                .heading.large,
        )

        Text(
            text = stringResource(R.string.subscription_message),
            modifier = Modifier.fillMaxWidth()
                .padding(bottom = 24.dp),
            style = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?"))
                .body.regular,
        )

        // The email field appears only while the user has not agreed to marketing mail. Once the
        // user has agreed, the field is left out entirely.
        if (!marketingDetail.isUserAgreedToReceiveMarketingMail) {
            InputField(
                emailInputControl,
                Modifier.fillMaxWidth()
                    .padding(bottom = 24.dp),
                stringResource(R.string.account_inbox_child_add_errors_email),
            )
        }

        // The consent row appears only while the email is not yet on the profile. Reading
        // isChecked from the State here lets Compose recompose this content when the checkbox
        // value changes.
        if (!marketingDetail.isEmailAddToProfile) {
            val isChecked = isAdvertisementCheckboxChecked.value
            val checkboxText = stringResource(R.string.account_marketing_title)
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")

            // errorMessage is passed through as given. The single-element list goes with a
            // callback that forwards each url it receives to onLinkClick.
            ProductActionButtons(
                Modifier.padding(bottom = 8.dp),
                checkboxText,
                errorMessage,
                false,
                onAdvertisementCheckboxChange,
                Alignment.CenterVertically,
                true,
                colors.text.background,
                TextDecoration.Underline,
                typography.body.regular,
                listOf("subscribers_agreement"),
                { url ->
                    onLinkClick(url)
                },
                null,
                Modifier.padding(end = 12.dp),
                isChecked,
                ActionButtonSize.Large,
                PaddingValues(start = 36.dp, top = 2.dp),
            )
        }

        // The button is shown whatever the two flags hold, and its click goes straight to
        // onConfirmSubscribeClick.
        AppButton(
            text = stringResource(R.string.subscribe_button),
            modifier = Modifier.fillMaxWidth()
                .padding(top = 32.dp),
            onClick = onConfirmSubscribeClick,
        )
    }
}
