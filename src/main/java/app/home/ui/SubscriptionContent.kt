/*
 * Draws the subscription screen from a SubscriptionComponent. The preview collects the
 * subscription state and substitutes an all-off Subscription whenever no data is loaded. It passes
 * that Subscription and the component to the private content, which renders email, SMS and push
 * rows whose switches and row taps call back into the component. The push row depends on
 * pushEnabled, and the component's dialog is drawn beside the layout so the missing-email message
 * can appear over it.
 */
package app.home.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dialog.StandardDialog
import app.theme.CustomTheme
import app.banner2.ClickableText
import app.banner2.CustomSwitch
import app.banner2.SlotLayout as SlotContainer
import com.valnodor.mobileapp.MR
import dev.icerock.moko.resources.compose.stringResource
import catalog2.Subscription

@Composable
fun SubscriptionPreview(component: SubscriptionComponent, modifier: Modifier = Modifier) {
    val subscriptionState = component.getSubscriptionState().collectAsState()
    // Whenever the state's data is null, for example while loading, all three switches show off.
    SlotContainer(
        modifier = modifier,
        leadingSlot = { ToolbarComposables.transparentIconContent(currentComposer, 0) },
        content = {
            SubscriptionContent(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 3.dp),
                subscription = subscriptionState.value.data
                    ?: Subscription(emailSubscription = false, pushSubscription = false, smsSubscription = false),
                component = component,
            )
        }
    )
    // Drawn outside the container, so the dialog shows whenever the component sets its data,
    // whatever the content is doing.
    StandardDialog(component.dialogControl)
}

@Composable
private fun SubscriptionContent(
    component: SubscriptionComponent, subscription: Subscription, modifier: Modifier
) {
    // Collected here so the push row recomposes when the permission flag changes on resume.
    val pushEnabled = component.pushEnabled.collectAsState()
    Column(
        modifier = modifier
    ) {
        Text(
            text = stringResource(MR.strings.subscribe_notifications),
            color = CustomTheme.colors.text.primary,
            style = CustomTheme.typography.title.medium,
            modifier = Modifier.wrapContentWidth().padding(16.dp),
        )
        // Tapping the row sends the negation of the shown value, the same value the switch itself
        // would report. For example, a switch shown on sends false.
        ClickableText(
            text = stringResource(MR.strings.subscribe_by_email),
            onClick = { component.onEmailCheckedChange(!subscription.emailSubscription) },
            showIcon = false,
            trailingContent = {
                CustomSwitch(
                    checked = subscription.emailSubscription,
                    onCheckedChange = component::onEmailCheckedChange
                )
            }
        )
        ClickableText(
            text = stringResource(MR.strings.subscribe_by_sms),
            onClick = { component.onSmsCheckedChange(!subscription.smsSubscription) },
            showIcon = false,
            trailingContent = {
                CustomSwitch(
                    checked = subscription.smsSubscription,
                    onCheckedChange = component::onSmsCheckedChange
                )
            }
        )
        // Without the notification permission the push row leads to the app settings instead
        when (pushEnabled.value) {
            true -> {
                ClickableText(
                    text = stringResource(MR.strings.subscribe_pushes),
                    onClick = { component.onPushCheckedChange(!subscription.pushSubscription) },
                    showIcon = false,
                    trailingContent = {
                        CustomSwitch(
                            checked = subscription.pushSubscription,
                            onCheckedChange = component::onPushCheckedChange
                        )
                    }
                )
            }

            // This branch neither shows nor changes pushSubscription. It only opens the system
            // settings, and the next onResume re-reads pushEnabled to bring back the switch once
            // permission is granted.
            false -> {
                ClickableText(
                    text = stringResource(MR.strings.subscribe_pushes_settings),
                    label = stringResource(MR.strings.subscribe_pushes_notification),
                    onClick = { component.openAppSettings() },
                    showIcon = true,
                )
            }
        }
    }
}
