/*
 * Renders the login screen and runs an invisible captcha web view beside it. The form column shows
 * logos, headings and a phone field bound to component.captchaState, with a submit button below.
 * The web view is composed only while component.isLoading is true. It reports through one
 * remembered CaptchaWebBridge, whose events a LaunchedEffect forwards to the component. Taps
 * anywhere clear focus, and while the keyboard is visible the form drops its top spacer and
 * subtitle.
 */
package app.auth.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.banner2.AppWebView
import app.banner2.AppWebViewSettings
import app.banner2.WebJsBridgeHolder
import captcha.verification.CaptchaEvent
import captcha.verification.CaptchaWebBridge
import app.dialog.StandardDialog
import app.format.RussianPhoneFormatter
import ru.mobileup.kmm_form_validation.control.InputControl
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.toolbar.AppOverlayToolbar
import app.ui.textfield.AppTextFieldWithState
import utils.keyboardVisibilityState
import app.utils.systemBarsWithImePadding
import app.widgets.AppButton
import app.widgets.ToolbarBackButton

/**
 * Loaded by AppWebView only while isLoading is true.
 */
private const val CAPTCHA_URL =
    "https://smartcaptcha.yandexcloud.net/webview?sitekey=YOUR_SMARTCAPTCHA_SITE_KEY&invisible=true"

/**
 * Stateless apart from keyboard visibility; every value it shows comes from the passed control and
 * the theme locals.
 */
@Composable
fun LoginFormFields(modifier: Modifier, showCaptcha: Boolean, cityInputControl: InputControl) {
    // Recomposes the column whenever the keyboard appears or hides, which adds or removes the top
    // spacer and subtitle.
    val isKeyboardVisible by keyboardVisibilityState()
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        if (!isKeyboardVisible) {
            Spacer(modifier = Modifier.height(16.dp))
        }
        Image(painter = painterResource(id = 2131231392), contentDescription = null)
        Image(
            painter = painterResource(id = 2131231406),
            contentDescription = null,
            modifier = Modifier.width(280.dp).height(64.dp)
        )
        if (!isKeyboardVisible) {
            val subtitle = stringResource(id = 2131951670)
            // Both theme locals are nullable, so this composable throws unless it runs inside the
            // theme that provides them.
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = 52.dp).fillMaxWidth(),
                color = colors.text.primary,
                textAlign = TextAlign.Center,
                style = typography.button.regularBoldButton
            )
        }
        Spacer(modifier = Modifier.height(80.dp))
        // Title and field stay visible whatever the keyboard state; only the spacer and subtitle
        // above depend on it.
        val title = stringResource(id = 2131951672)
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = colors.text.primary,
            textAlign = TextAlign.Center,
            style = typography.title.medium
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Collecting the text means each edit recomposes and recomputes the colour below.
        val phone by cityInputControl.text.collectAsState()
        // With showCaptcha false and empty text the field uses the secondary colour; typing one
        // digit, or the control gaining focus, switches it to primary.
        val textColor = if (!showCaptcha && phone.isEmpty()) colors.text.secondary else colors.text.primary
        AppTextFieldWithState(
            inputControl = cityInputControl,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(id = 2131951671),
            visualTransformation = RussianPhoneFormatter,
            textColor = textColor
        )
    }
}

@Composable
fun LoginUi(component: LoginComponent) {
    val focusManager = LocalFocusManager.current
    // showCaptcha mirrors whether the captchaState control currently has focus.
    val showCaptcha by component.captchaState.hasFocus.collectAsState()
    val isSubmitEnabled by component.isSubmitEnabled.collectAsState()
    val isLoading by component.isLoading.collectAsState()
    val isKeyboardVisible by keyboardVisibilityState()
    // remember keeps a single bridge across recompositions, so the flow collected below and the
    // one handed to the web view are the same instance.
    val captchaBridge = remember { mutableStateOf(CaptchaWebBridge()) }

    // Forwards the events of the captcha web view to the component.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once and runs until LoginUi leaves composition.
        captchaBridge.value.events.collect { event ->
            if (event is CaptchaEvent.Success) {
                // Loading is cleared before the token is passed on; because the web view exists
                // only while isLoading is true, this also removes it.
                component.setLoading(false)
                component.onCaptchaPassed(event.token)
            } else if (event is CaptchaEvent.LoadingChanged) {
                // Any other event type is ignored.
                component.setLoading(event.isLoading)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsWithImePadding()
            .pointerInput(Unit, TapToDismissHandler(focusManager))
    ) {
        AppOverlayToolbar(
            leading = {
                val text = stringResource(id = 2131951673)
                val typography = LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                val colors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = colors.text.primary,
                    textAlign = TextAlign.Start,
                    style = typography.button.regularBoldButton
                )
            },
            content = {
                ToolbarBackButton(onClick = { component.onStart() })
            }
        )
        // Read again here because the earlier colour values are scoped to lambdas and to
        // LoginFormFields.
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        LoginFormFields(
            modifier = Modifier
                .background(colors.common.background)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .then(if (isKeyboardVisible) Modifier.weight(1f) else Modifier),
            showCaptcha = showCaptcha,
            cityInputControl = component.captchaState
        )
        Box(
            modifier = Modifier
                .background(colors.common.background)
                .padding(16.dp)
        ) {
            AppButton(
                text = stringResource(id = 2131951843),
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    focusManager.clearFocus()
                    component.onSubmit()
                },
                loading = isSubmitEnabled
            )
        }
    }

    // Drawn after the column so it lies over the form while composed.
    if (isLoading) {
        AppWebView(
            modifier = Modifier.systemBarsPadding(),
            url = CAPTCHA_URL,
            settings = AppWebViewSettings(addJavascriptInterface = WebJsBridgeHolder(captchaBridge.value))
        )
    }

    StandardDialog(component.uiEffects)
}
