/*
 * Builds the login code confirmation screen in Compose. ConfirmLoginScreen starts the SMS
 * retriever and places RegisterForm in a slot layout. RegisterForm reads the view model's state
 * flows and renders the title, the phone, the code field, and either a resend link or a countdown;
 * the consent block and sign-in button appear only when captcha is off. A CaptchaWebBridge is
 * shared by the web view and a LaunchedEffect, which carry captcha events back to the view model.
 * ConfirmLoginForm holds the news subscription checkbox and its agreement link.
 */
package confirmlogin

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalFocusManager
import app.banner2.AppWebView
import app.banner2.AppWebViewSettings
import app.banner2.showLoading as LoadingScreen
import app.banner2.SlotLayout
import app.banner2.WebJsBridgeHolder
import app.banner2.LabeledCheckbox
import utils.keyboardVisibilityState as rememberImeVisible
import app.ui.textfield.AppTextFieldWithState
import captcha.verification.CaptchaEvent
import pages.PageKey
import app.widgets.AppButton
import app.format.durationFormat
import app.format.formatPhoneDashed
import app.theme.LocalCustomColors
import app.theme.getCustomColors
import app.theme.getCustomTypography
import app.dialog.StandardDialog
import app.banner2.LinkText
import captcha.verification.CaptchaWebBridge
import auth.sms.StartSmsRetriever
import com.valnodor.mobileapp.Res
import java.time.LocalTime

/**
 * Screen for confirming the login code: the code, resend and submit controls, with the consent form
 * in registration mode.
 */
@Composable
fun ConfirmLoginScreen(
    component: ConfirmLoginViewModel,
    modifier: Modifier = Modifier,
) {
    StartSmsRetriever(component::onSmsRetrieveResult)
    // imePadding keeps the layout above the keyboard. Only RegisterForm is placed here, and it
    // shows ConfirmLoginForm itself when captcha is off.
    SlotLayout(
        modifier = modifier.fillMaxSize().imePadding(),
        content = { RegisterForm(component) },
    )
}

/**
 * Consent row with a checkbox bound to isNewsSubscriptionChecked beside a text that carries an
 * agreement link.
 */
@Composable
private fun ConfirmLoginForm(
    component: ConfirmLoginViewModel,
    modifier: Modifier = Modifier,
) {
    val advertisementChecked by component.isNewsSubscriptionChecked.collectAsState()
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 38 dp end padding is wider than the 16 dp start padding, so the text wraps short of
        // the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 38.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The checkbox label is empty because the wording comes from the LinkText next to it.
            // The new value is the negation of the collected state, not the callback's argument.
            // In the click handler, any tag other than user_agreement, including
            // subscribers_agreement, opens LoyaltyAgreement.
            LabeledCheckbox(
                text = "",
                isChecked = advertisementChecked,
                onCheckedChange = { component.onNewsSubscriptionCheckedChange(!advertisementChecked) },
            )

            // The bracketed part of the string becomes a link, and its tag "subscribers_agreement" is
            // passed to openAgreement. This throws if no custom colors are provided, so the custom
            // theme must wrap this screen.
            app.banner2.LinkText(
                text = stringResource(Res.string.advertisement_agreement),
                annotations = listOf("subscribers_agreement"),
                linkStyle = SpanStyle(
                    color = (LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
                    textDecoration = TextDecoration.Underline,
                ),
                onTextClick = { tag ->
                    component.openAgreement(if (tag == "user_agreement") PageKey.UserAgreement else PageKey.LoyaltyAgreement)
                }
            )
        }
    }
}

/**
 * Each view model flow is read as Compose state, so any emission recomposes the parts that use it.
 */
@Composable
private fun RegisterForm(
    component: ConfirmLoginViewModel,
    modifier: Modifier = Modifier,
) {
    val isResendAvailable by component.isResendAvailable.collectAsState()
    val countDown by component.resendCountdown.collectAsState()
    val isLoading by component.isLoading.collectAsState()
    val isResending by component.isResendInProgress.collectAsState()
    val isSubmitEnabled by component.isLoginButtonEnabled.collectAsState()
    val focusManager = LocalFocusManager.current
    val imeVisible by rememberImeVisible()
    // screenCapture mirrors isDialogVisible and decides whether the captcha web view below is
    // composed.
    val screenCapture by component.isDialogVisible.collectAsState()

    // remember keeps one bridge for the life of this composition, so the web view and the
    // collector below share the same instance and its events flow.
    val capture = remember { mutableStateOf(CaptchaWebBridge()) }

    // Forwards tokens produced by the captcha page to the component
    LaunchedEffect(Unit) {
        // Because the key is Unit, collection starts once and stays on the bridge created at first
        // composition. On success the dialog is hidden before the token is passed on; a loading
        // change sets dialog visibility to the loading flag.
        capture.value.events.collect { event ->
            if (event is CaptchaEvent.Success) {
                component.onDialogVisibilityChange(false)
                component.onCaptchaPassed(event.token)
            } else if (event is CaptchaEvent.LoadingChanged) {
                component.onDialogVisibilityChange(event.isLoading)
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // pointerInput comes before padding, so a tap anywhere in the column, padding
                // included, clears focus.
                detectTapGestures(onTap = { focusManager.clearFocus() })
            }
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the weighted Box below split the free height equally, which keeps the
        // text block and the field between them.
        Spacer(Modifier.weight(1f))

        val baseText = stringResource(Res.string.login_scr_title)
        Text(
            text = baseText,
            color = getCustomColors().text.primary,
            style = getCustomTypography().heading.large,
        )

        // The phone from confirmationCodeEnterConfig is formatted with dashes and inserted into
        // the string resource.
        val linkText = stringResource(
            Res.string.login_scr_phone_not_correct_registration_title,
            component.confirmationCodeEnterConfig.phone.value.formatPhoneDashed()
        )
        Text(
            text = linkText,
            modifier = Modifier.padding(top = 4.dp),
            color = getCustomColors().text.secondary,
            style = getCustomTypography().body.regular,
        )

        AppTextFieldWithState(component.codeInput, Modifier.padding(top = 52.dp))

        // isResendAvailable chooses between the resend link and the countdown.
        if (isResendAvailable) {
            Text(
                text = stringResource(
                    if (isResending) Res.string.code_sending else Res.string.send_code_btn_label
                ),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .clickable(enabled = !isResending) {
                        // Focus is cleared before showDialog so the keyboard closes first. The
                        // click is disabled while a resend is in progress, and the label then
                        // reads code_sending.
                        focusManager.clearFocus()
                        component.showDialog()
                    },
                color = getCustomColors().text.tertiary,
                textDecoration = TextDecoration.Underline,
                style = getCustomTypography().body.regular,
            )
        } else {
            buildAnnotatedString {
                withStyle(SpanStyle(color = getCustomColors().text.secondary)) {
                    append(stringResource(Res.string.code_through))
                }
                append(" ")
                withStyle(SpanStyle(color = getCustomColors().text.primary)) {
                    // countDown is read as seconds of day and formatted with durationFormat; for
                    // example, 75 becomes the time 00:01:15. Values below 0, or at or above 86400,
                    // make ofSecondOfDay throw.
                    append(LocalTime.ofSecondOfDay(countDown.toLong()).format(durationFormat))
                }
            }.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 16.dp),
                    style = getCustomTypography().body.mediumAccent,
                )
            }
        }

        // Besides taking its share of the height, this Box centers the loading indicator, which is
        // shown only in captcha mode; otherwise loading appears on the sign-in button.
        Box(modifier = Modifier.weight(1f)) {
            if (isLoading && component.isCaptchaEnabled) {
                LoadingScreen(modifier = Modifier.align(Alignment.Center))
            }
        }

        // The consent form and sign-in button appear only when captcha is off, and in that mode
        // submission goes through login.
        if (!component.isCaptchaEnabled) {
            // The consent block fades out while the keyboard is shown
            val alpha by animateFloatAsState(if (imeVisible) 0f else 1f, label = "alpha")
            val formModifier = Modifier
                .padding(bottom = 24.dp)
                .graphicsLayer(alpha = alpha)
            // Once alpha drops below 0.9, early in the fade after the keyboard opens, a tap
            // handler is added that clears focus on taps over the form.
            ConfirmLoginForm(
                component,
                if (alpha < 0.9f) {
                    formModifier.pointerInput(Unit) {
                        detectTapGestures(onTap = { focusManager.clearFocus() })
                    }
                } else {
                    formModifier
                },
            )
            // Enablement comes from isLoginButtonEnabled and the spinner from isLoading; a click
            // calls login.
            AppButton(
                text = stringResource(Res.string.signin_button_label),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                onClick = component::login,
                enabled = isSubmitEnabled,
                loading = isLoading,
            )
        }

        if (!component.isCaptchaEnabled) {
            // The user_agreement tag opens UserAgreement; any other tag, such as personal_data,
            // opens PrivacyPolicy.
            LinkText(
                text = stringResource(
                    Res.string.register_aggreement_not_digital_cards
                ),
                annotations = listOf("user_agreement", "personal_data"),
                modifier = Modifier.padding(top = 16.dp),
                linkStyle = SpanStyle(
                    color = getCustomColors().text.primary,
                    textDecoration = TextDecoration.Underline,
                ),
                textAlign = TextAlign.Center,
                onTextClick = { tag ->
                    component.openAgreement(if (tag == "user_agreement") PageKey.UserAgreement else PageKey.PrivacyPolicy)
                }
            )
        }

        val policy = stringResource(Res.string.policy)
        // The clickable sits between the two paddings. The outer 8 dp top and 28 dp bottom lie
        // outside the touch area, while the inner 8 dp on every side lies inside it and enlarges
        // the target.
        Text(
            text = stringResource(
                Res.string.device_connect_scr_confidential_source,
                policy
            ),
            modifier = Modifier
                .padding(top = 8.dp, bottom = 28.dp)
                .clickable { component.openAgreement(PageKey.PrivacyPolicy) }
                .padding(8.dp),
            color = getCustomColors().text.tertiary,
            textAlign = TextAlign.Center,
            style = getCustomTypography().body.regular,
        )
    }

    // The web view is composed only while isDialogVisible is true. Its JavaScript interface wraps
    // the same bridge whose events are collected above, which closes the loop from page to view
    // model.
    if (screenCapture) {
        AppWebView(
            url = "https://smartcaptcha.yandexcloud.net/webview?sitekey=YOUR_SITE_KEY&invisible=true",
            settings = AppWebViewSettings(
                addJavascriptInterface = WebJsBridgeHolder(capture.value)
            ),
        )
    }

    // The error dialog is always composed; whether it shows is left to errorDialogControl.
    StandardDialog(
        dialogControl = component.errorDialogControl
    )
}
