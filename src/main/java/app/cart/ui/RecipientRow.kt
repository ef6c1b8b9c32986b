/*
 * Draws a tappable row with the recipient's full name, the phone number with spaces under it, and
 * an icon at the end. The whole row, padding included, calls onRecipientClick, so the caller
 * decides what a tap does.
 */
package app.cart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.format.formatPhoneSpaced
import app.theme.CustomTheme
import order_placement.RecipientInfo

@Composable
@UiComposable
@Suppress("FunctionName")
fun RecipientRow(
    recipient: RecipientInfo,
    modifier: Modifier,
    onRecipientClick: () -> Unit,
) {
    // The click is applied after the background and before the padding. This makes the padded area
    // part of the touch target, so the ripple covers the whole background.
    Row(
        modifier = modifier
            .background(
                color = CustomTheme.colors.common.invert,
                shape = RectangleShape,
            )
            .clickable(onClick = onRecipientClick)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f makes the text column take all the width left after the spacer and icon. That
        // keeps the icon at the end edge, and long names stay inside the column instead of pushing
        // the icon out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = recipient.fullName,
                modifier = Modifier.fillMaxWidth(),
                style = CustomTheme.typography.body.medium,
                color = CustomTheme.colors.text.primary,
                textAlign = TextAlign.Start,
            )

            Spacer(modifier = Modifier.height(6.dp))

            // The raw phone value is spaced by formatPhoneSpaced before display. It is drawn in
            // the secondary colour and regular style, below the name.
            Text(
                text = recipient.phone.value.formatPhoneSpaced(),
                color = CustomTheme.colors.text.secondary,
                style = CustomTheme.typography.body.regular,
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // The null contentDescription makes accessibility services skip the icon, so only the
        // row's text is read out.
        Icon(
            painter = painterResource(2131231252),
            contentDescription = null,
        )
    }
}
