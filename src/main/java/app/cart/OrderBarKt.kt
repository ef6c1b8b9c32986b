/*
 * Composable bar with an optional animated order total followed by one action button. isCompact
 * switches between two layouts: the expanded layout shows the total and a spacer, and its button
 * calls onScrollToBottom. The compact layout shows only the button, which calls onOrderClick.
 * isVisible affects only the total, and isEnabled affects only the button.
 */
package app.cart

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.Amount
import app.modifiers.applyButtonStyle
import app.theme.LocalCustomColors
import app.widgets.AppButton

@Composable
fun OrderBar(
    modifier: Modifier,
    amount: Amount,
    totalAmount: Amount,
    isEnabled: Boolean,
    isCompact: Boolean,
    isVisible: Boolean,
    onOrderClick: () -> Unit,
    onScrollToBottom: () -> Unit
) {

    // Fails fast when no theme supplies LocalCustomColors, so the bar only works inside that
    // theme.
    val customColors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    val textColors = customColors.text
    // Chooses between two string resource ids by layout mode. The button label changes together
    // with its click action.
    val buttonText = if (!isCompact) 2131951774 else 2131951743

    // When expanded, the button gets a weight of 0.6666667 inside this row. When compact, it
    // simply fills the available width.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The total appears only when both flags allow it, and it animates in or out as either
        // flag changes.
        AnimatedVisibility(visible = !isCompact && isVisible) {
            OrderTotal(totalAmount, amount, textColors.primary)
        }

        // The 12 dp gap exists only in the expanded layout, so the compact button is not pushed
        // inward.
        if (!isCompact) {
            Spacer(
                modifier = Modifier.width(12.dp)
            )
        }

        // In the expanded layout the button scrolls down instead of placing the order
        AppButton(
            text = stringResource(buttonText),
            modifier = (if (!isCompact) Modifier.weight(0.6666667f) else Modifier)
                .fillMaxWidth()
                .applyButtonStyle(),
            onClick = if (!isCompact) onScrollToBottom else onOrderClick,
            enabled = isEnabled
        )

    }

}
