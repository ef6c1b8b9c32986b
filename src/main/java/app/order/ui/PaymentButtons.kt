/*
 * Draws the order action buttons, choosing between a padded row of one or two equal-width buttons
 * and a single full-width button, each with the message-state modifier.
 */
package app.order.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.message.ui.withMessageState
import app.widgets.AppButton
import app.widgets.AppButtonStyle

@Composable
fun PaymentActions(enabled: Boolean, repeatEnabled: Boolean, isLoading: Boolean,
    isAvailableForRepeat: Boolean, isAvailableForPayment: Boolean,
    onPayClick: () -> Unit, onChangePaymentClick: () -> Unit,
    onRepeatOrderClick: () -> Unit,
) {
    // False skips the row entirely, leaving only the button that calls onRepeatOrderClick.
    if (isAvailableForRepeat) {
        Row(modifier = Modifier.padding(16.dp).fillMaxWidth().withMessageState(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // weight(1f, true) splits the row equally, so with both buttons each gets half of the
            // width left after the 16dp gap; alone, this one fills it.
            AppButton(modifier = Modifier.weight(1f, true),
                text = stringResource(2131952450), style = AppButtonStyle.Secondary,
                enabled = enabled,
                onClick = { onChangePaymentClick() },
            )
            if (isAvailableForPayment) {
                AppButton(modifier = Modifier.weight(1f, true),
                    text = stringResource(2131952461),
                    enabled = repeatEnabled, onClick = { onPayClick() },
                )
            }
        }
    } else {
        // Enabled comes straight from the isLoading parameter, so this button is clickable only
        // while that value is true.
        AppButton(modifier = Modifier.padding(16.dp)
            .fillMaxWidth().withMessageState(),
            text = stringResource(2131952460), enabled = isLoading,
            onClick = { onRepeatOrderClick() },
        )
    }
}
