/*
 * Renders the pay button for the chosen order payment method, as a TelnoTia PayButtonView, a
 * Podeli image or a generic AppButton. PaymentMethodButton dispatches on the PaymentMethod subtype
 * and forwards onClick, the loading flag and the modifier. Card and split payments go through
 * TelnoTiaButton with a one-element method set. TelnoTiaButton embeds the native view through
 * AndroidView and binds the optional PaymentSession when the view is created and on each update.
 * For split payments it also covers the view with a loading overlay, which a delayed coroutine
 * hides. Both composables read LocalCustomColors and throw if the theme does not provide it.
 */
package app.cart.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.R
import app.banner2.showLoading
import app.profile.ShareActionReference
import app.theme.LocalCustomColors
import app.widgets.AppButton
import app.widgets.ButtonIconType
import app.widgets.ButtonSize
import app.telnotia.ButtonType
import app.telnotia.ColorScheme
import app.telnotia.PayButtonView
import app.telnotia.PaymentSession
import app.telnotia.SessionListenerArgs
import app.telnotia.TelnoTiaPaymentMethod
import android.view.ViewGroup
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import order_placement.PaymentMethod

/**
 * Loading is shown in place: the Podeli and TelnoTia paths swap in a 48 dp spinner box, while
 * AppButton receives the flag directly.
 */
@Composable
fun PaymentMethodButton(
    onClick: ShareActionReference,
    paymentMethod: PaymentMethod,
    config: PaymentSession?,
    loading: Boolean,
    modifier: Modifier,
) {
    // Card and split share one branch. Any subtype other than card, split and Podeli falls into
    // the generic AppButton branch, where SBP and T-Shares get their own icon and size.
    when (val paymentMethod = paymentMethod) {
        is PaymentMethod.CardPayment,
        is PaymentMethod.SplitPayment,
        -> {
            // The set passed to the TelnoTia session holds exactly one method: CARD for card
            // payment, otherwise SPLIT.
            TelnoTiaButton(
                enabled = loading,
                modifier = modifier,
                onClick = onClick,
                options =
                    SessionListenerArgs(
                        selectedPaymentMethods =
                            setOf(
                                if (paymentMethod is PaymentMethod.CardPayment) {
                                    TelnoTiaPaymentMethod.CARD
                                } else {
                                    TelnoTiaPaymentMethod.SPLIT
                                },
                            ),
                    ),
                config = config,
            )
        }

        is PaymentMethod.PodeliPayment -> {
            // While loading, the Podeli image is replaced by a 48 dp box with a centered 32 dp
            // spinner, and that box has no click handler.
            if (loading) {
                Box(modifier = modifier.height(48.dp)) {
                    showLoading(
                        Modifier.size(32.dp).align(Alignment.Center),
                        background =
                            (
                                LocalCustomColors.current
                                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                            ).icon.background,
                    )
                }
            } else {
                // The image fills the available width and scales to it, and a click calls
                // onClick.selector().
                Image(
                    painter = painterResource(id = R.drawable.pay_podeli),
                    contentDescription = null,
                    modifier =
                        modifier.fillMaxWidth().clickable(
                            onClick = {
                                onClick.selector()
                            },
                        ),
                    contentScale = ContentScale.FillWidth,
                )
            }
        }

        else -> {
            // Only SBP and T-Shares have an icon; every other method gets null and so shows no
            // image.
            val icon =
                when (paymentMethod) {
                    is PaymentMethod.SbpPayment -> R.drawable.sbp_icon
                    is PaymentMethod.TSharesPayment -> R.drawable.t_shares_icon
                    else -> null
                }
            val text =
                when (paymentMethod) {
                    is PaymentMethod.SbpPayment -> ""
                    is PaymentMethod.TSharesPayment -> stringResource(R.string.app_t_shares_purchase)
                    else -> stringResource(R.string.app_button_pay)
                }
            // T-Shares uses the small size, while SBP and all other methods use medium.
            val size =
                when (paymentMethod) {
                    is PaymentMethod.SbpPayment -> ButtonSize.Medium
                    is PaymentMethod.TSharesPayment -> ButtonSize.Small
                    else -> ButtonSize.Medium
                }
            // The single icon goes at the start for SBP and at the end for T-Shares, and the other
            // slot stays null.
            AppButton(
                text = text,
                modifier = modifier,
                onClick = onClick,
                loading = loading,
                size = size,
                iconStart =
                    if (paymentMethod is PaymentMethod.SbpPayment) {
                        icon
                    } else {
                        null
                    },
                iconEnd =
                    if (paymentMethod is PaymentMethod.TSharesPayment) {
                        icon
                    } else {
                        null
                    },
                iconType = ButtonIconType.Image,
            )
        }
    }
}

/**
 * When enabled is true, only a spinner is drawn; otherwise it draws the native pay view with an
 * optional fade-out overlay.
 */
@Composable
fun TelnoTiaButton(
    enabled: Boolean,
    modifier: Modifier,
    onClick: ShareActionReference,
    options: SessionListenerArgs,
    config: PaymentSession?,
) {
    // This scope is tied to the composition and is used by the update block to clear needShow
    // after a delay; its jobs are cancelled when the composable leaves.
    val scope = rememberCoroutineScope()

    if (!enabled) {
        // The overlay starts visible only for split payments; for example, {SPLIT} gives true and
        // {CARD} gives false.
        var needShow by remember {
            mutableStateOf(options.selectedPaymentMethods.contains(TelnoTiaPaymentMethod.SPLIT))
        }
        // Keyed on options, so a new SessionListenerArgs recomputes needShow, which remember alone
        // would keep at its first value.
        LaunchedEffect(options) {
            val split = options.selectedPaymentMethods.contains(TelnoTiaPaymentMethod.SPLIT)
            needShow = split
        }
        Box {
            // factory runs once to build the view, and update runs after it and again whenever
            // state it reads, such as needShow, changes.
            AndroidView(
                factory = { context ->

                    PayButtonView(context).apply {
                        // MATCH_PARENT lets the height(48.dp) modifier on the AndroidView decide
                        // the view's size.
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        buttonType = ButtonType.PAY
                        colorScheme = ColorScheme.DARK
                        cornerRadius = 0f
                        // Without a PaymentSession the view is created unbound, and update binds
                        // it in a later pass where config is non-null.
                        if (config != null) {
                            bindSession(config, options)
                        }
                    }
                },
                modifier =
                    modifier.height(48.dp).clickable(
                        onClick = {
                            onClick.selector()
                        },
                    ),
                update = { payButtonView ->
                    if (config != null) {
                        // The session is rebound on each update so the view follows the current
                        // config and options.
                        payButtonView.bindSession(config, options)
                    }
                    // Hide the loading overlay shortly after the view has been bound
                    if (needShow) {
                        // Timing example: needShow turns false 600 ms after update, then the exit
                        // tween waits 300 ms and fades over 200 ms, so the overlay is gone about
                        // 1100 ms after binding.
                        scope.launch {
                            delay(600)
                            needShow = false
                        }
                    }
                },
            )
            // EnterTransition.None shows the overlay at once, and because it comes after the
            // AndroidView in the Box, it is drawn on top of the pay button.
            AnimatedVisibility(
                visible = needShow,
                enter = EnterTransition.None,
                exit = fadeOut(tween(200, 300)),
            ) {
                // The overlay is filled with the theme's primary background to cover the native
                // view underneath while the spinner shows.
                Box(
                    modifier =
                        modifier
                            .height(48.dp)
                            .fillMaxWidth()
                            .background(
                                (
                                    LocalCustomColors.current
                                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                                ).background.primary,
                                RectangleShape,
                            ),
                ) {
                    showLoading(
                        Modifier.size(32.dp).align(Alignment.Center),
                        background =
                            (
                                LocalCustomColors.current
                                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                            ).icon.background,
                    )
                }
            }
        }
    } else {
        // In this branch the native view is not composed at all, so no session is bound and no
        // click is handled.
        Box(modifier = modifier.height(48.dp)) {
            showLoading(
                Modifier.size(32.dp).align(Alignment.Center),
                background =
                    (
                        LocalCustomColors.current
                            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    ).icon.background,
            )
        }
    }
}
