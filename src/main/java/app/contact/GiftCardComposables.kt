/*
 * Renders one gift card as a 264dp-wide column: artwork, title, amount and validity lines with dot
 * bullets, the card's description, and a button at the bottom that calls onClick. The card type's
 * ordinal picks the artwork and three strings through four parallel when blocks, which must stay
 * in step. Everything else comes straight from the GiftCard fields.
 */
package app.contact

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.club.GiftCard
import app.theme.CustomTheme as AppTheme
import app.widgets.AppButton
import app.widgets.ButtonStyle
import kotlin.NoWhenBranchMatchedException

@Composable
fun GiftCardItem(
    giftCard: GiftCard,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier is applied before the fixed width and the square-cornered background,
    // so any padding it carries sits outside the coloured area.
    Column(
        modifier = modifier
            .width(264.dp)
            .background(AppTheme.colors.common.altBackground, RectangleShape)
    ) {
        Spacer(Modifier.height(16.dp))

        // Artwork depends on the gift card type
        val resId = when (giftCard.type.ordinal) {
            // Only ordinals 0, 1 and 2 are handled. Any other ordinal throws
            // NoWhenBranchMatchedException during composition, and the same holds for the title,
            // validity and button blocks below.
            0 -> 2131231240
            1 -> 2131231238
            2 -> 2131231239
            else -> throw NoWhenBranchMatchedException()
        }
        // A null contentDescription makes accessibility services treat the artwork as decorative.
        // The horizontal padding insets it 16dp from each card edge.
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        )

        Spacer(Modifier.height(24.dp))

        // This uses the same ordinal mapping as the artwork, so each type gets a matching image,
        // title, validity text and button label.
        val title = when (giftCard.type.ordinal) {
            0 -> stringResource(2131952606)
            1 -> stringResource(2131952591)
            2 -> stringResource(2131952598)
            else -> throw NoWhenBranchMatchedException()
        }
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = AppTheme.typography.heading.h5Medium,
            color = AppTheme.colors.text.primary,
        )

        Spacer(Modifier.height(12.dp))

        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Bullet dot
            Box(Modifier.size(4.dp).background(AppTheme.colors.text.tertiary, CircleShape))
            Spacer(Modifier.width(12.dp))
            // The nominal amount is converted to a String before formatting, so the resource's
            // placeholder receives its plain toString text.
            Text(
                text = stringResource(2131952601, giftCard.nominalAmount.toString()),
                style = AppTheme.typography.body.medium,
                color = AppTheme.colors.text.primary,
            )
        }

        Spacer(Modifier.height(4.dp))

        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This row repeats the first row's 4dp dot and 12dp gap so both bullet lines align.
            Box(Modifier.size(4.dp).background(AppTheme.colors.text.tertiary, CircleShape))
            Spacer(Modifier.width(12.dp))
            val validity = when (giftCard.type.ordinal) {
                0 -> stringResource(2131952608)
                1 -> stringResource(2131952593)
                2 -> stringResource(2131952600)
                else -> throw NoWhenBranchMatchedException()
            }
            Text(
                text = validity,
                style = AppTheme.typography.body.medium,
                color = AppTheme.colors.text.primary,
            )
        }

        Spacer(Modifier.height(12.dp))

        // The description is shown as given, in the secondary colour and with no line limit, so
        // long text makes the card taller.
        Text(
            text = giftCard.description,
            style = AppTheme.typography.body.medium,
            color = AppTheme.colors.text.secondary,
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        // Pushes the button to the bottom of the card
        Spacer(Modifier.weight(1f))

        val buttonText = when (giftCard.type.ordinal) {
            0 -> stringResource(2131952607)
            1 -> stringResource(2131952592)
            2 -> stringResource(2131952599)
            else -> throw NoWhenBranchMatchedException()
        }
        // The button fills the width with 16dp padding on every side and forwards taps to onClick
        // unchanged.
        AppButton(
            text = buttonText,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            onClick = onClick,
            style = ButtonStyle.Secondary,
        )
    }
}
