/*
 * Draws a tappable loyalty card whose background, colors and visible figures depend on the status
 * of a nullable NorviTec. One composable stacks three rows inside a single Box: the tier name and
 * cashback percent at the top, a centered logo, and at the bottom the bonus balance with an
 * optional expiring amount and a tap icon. Foreground text and icons use text.inverse for Platinum
 * and text.primary otherwise. The title color, the background and the expiry colors switch on the
 * status ordinal instead. The LocalCustomColors and LocalTypography reads throw when those
 * composition locals are null, so the custom theme must be provided above this call.
 */
package app.loyalty

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import catalog2.NorviTec
import catalog2.LoyaltyStatus
import catalog2.BonusAmount.Companion.formatAmount
import app.format.formatDotDate as formatDate
import java.util.Locale
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.theme.getCustomColors
import app.theme.getCustomTypography

/**
 * With a null norviTec the card still renders, but it shows only the program label, the cash-back
 * label and the logo on the plain surface background, and taps are ignored. The caller's modifier
 * comes first in the chain, so its constraints apply before the card's own width and aspect ratio.
 */
@Composable
fun show(norviTec: NorviTec?, onClick: () -> Unit, modifier: Modifier) {
    // A null card gives a null tier, so every when on tier?.ordinal falls through to its else
    // branch.
    val tier: LoyaltyStatus? = norviTec?.status
    // Tiers are told apart by their declaration order
    val color = when (tier?.ordinal) {
        // Ordinal 0 takes the highlight text color and ordinal 2 the accent color. Ordinal 1, any
        // later ordinal and null all use text.primary.
        0 -> (LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.highlight
        2 -> (LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).palette.accent
        else -> (LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary
    }
    // Animating toward the chosen color makes a status change fade the tier title instead of
    // switching it at once. The empty label only names the animation for tooling.
    val tierColor by animateColorAsState(targetValue = color, label = "")
    // Remembered so the same interaction source survives recompositions of the clickable below.
    val interactionSource = remember { MutableInteractionSource() }
    // Gradient backgrounds cover ordinals 0 and 2. Every other case, including a missing card,
    // gets the flat surface color.
    val background = when (tier?.ordinal) {
        0 -> Modifier.background((LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).gradients.primary)
        2 -> Modifier.background((LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).gradients.secondary)
        else -> Modifier.background(
            (LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).palette.surface,
            RectangleShape
        )
    }
    // Box stacks its children, so the three rows overlap inside one card. With indication set to
    // null no ripple is drawn, and the click reaches onClick only when a card exists. The clip
    // precedes the background, so the background gets 16 percent rounded corners. The aspect ratio
    // derives the height from the width: a 360dp wide card is about 187dp tall.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    if (norviTec != null) onClick()
                }
            )
            .fillMaxWidth()
            .clip(RoundedCornerShape(16))
            .then(background)
            .padding()
            .aspectRatio(1.9247311f)
    ) {
        // Puts the tier name and program label on the left and the cashback figure on the right.
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp)
        ) {
            Column {
                if (norviTec != null) {
                    // The enum name is upper-cased with Locale.ROOT so the result does not vary
                    // with the device language.
                    Text(
                        text = norviTec.status.name.uppercase(Locale.ROOT),
                        style = (LocalTypography.current ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.medium,
                        color = tierColor
                    )
                }
                // Rendered even without a card, so this label is always present.
                Text(
                    text = stringResource(R.string.loyalty_program),
                    style = getCustomTypography().body.regular,
                    color = if (tier == LoyaltyStatus.Platinum) getCustomColors().text.inverse else getCustomColors().text.primary
                )
            }
            // The weighted spacer takes all remaining width, which pushes the cashback column to
            // the right edge.
            Spacer(Modifier.weight(1f))
            Column(
                horizontalAlignment = Alignment.End
            ) {
                if (norviTec != null) {
                    Row {
                        val status = norviTec.status
                        // The number aligns to the top of its row while the smaller percent sign
                        // aligns to the bottom with 2dp of padding under it.
                        Text(
                            text = norviTec.cashbackPercent.toString(),
                            style = getCustomTypography().title.large,
                            color = if (status == LoyaltyStatus.Platinum) getCustomColors().text.inverse else getCustomColors().text.primary,
                            modifier = Modifier.align(Alignment.Top)
                        )
                        Spacer(Modifier.width(4.dp))
                        Text(
                            text = "%",
                            style = getCustomTypography().title.small,
                            color = if (status == LoyaltyStatus.Platinum) getCustomColors().text.inverse else getCustomColors().text.primary,
                            modifier = Modifier
                                .align(Alignment.Bottom)
                                .padding(bottom = 2.dp)
                        )
                    }
                }
                // Like the program label, this label also renders when no card is present.
                Text(
                    text = stringResource(R.string.cash_back),
                    modifier = Modifier.align(Alignment.End),
                    style = getCustomTypography().caption.medium,
                    color = if (tier == LoyaltyStatus.Platinum) getCustomColors().text.inverse else getCustomColors().text.primary
                )
            }
        }

        // Centered in the Box on its own, so the logo position does not depend on the top or
        // bottom rows.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // For Platinum the logo takes text.inverse, like the other Platinum texts.
                Icon(
                    painter = painterResource(R.drawable.ic_loyalty_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .width(180.dp)
                        .height(32.dp),
                    tint = if (tier == LoyaltyStatus.Platinum) getCustomColors().text.inverse else getCustomColors().text.primary
                )
            }
        }

        // The whole bottom row, including the tap icon, exists only when a card is present.
        if (norviTec != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .align(Alignment.BottomCenter),
                verticalAlignment = Alignment.Bottom
            ) {
                // This column is pinned to the row's top, while the tap icon follows the row's
                // bottom alignment.
                Column(modifier = Modifier.align(Alignment.Top)) {
                    val status = norviTec.status
                    Row {
                        // formatAmount receives the raw value of totalBonusBalance.
                        Text(
                            text = formatAmount(norviTec.totalBonusBalance.value),
                            style = getCustomTypography().body.regular,
                            color = if (status == LoyaltyStatus.Platinum) getCustomColors().text.inverse else getCustomColors().text.primary
                        )
                        Spacer(Modifier.width(4.dp))
                        Icon(
                            painter = painterResource(R.drawable.ic_LBBadgeLeft),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(bottom = 3.dp)
                                .align(Alignment.CenterVertically),
                            tint = if (status == LoyaltyStatus.Platinum) getCustomColors().text.inverse else getCustomColors().text.primary
                        )
                    }
                    val expirationDate = norviTec.bonusExpiringDate
                    val expiringAmount = norviTec.bonusExpiringAmount.value
                    // The expiry line appears only when a date exists and the expiring amount is
                    // above zero. For example, an amount of 0 with a date set renders nothing
                    // here.
                    if (expirationDate != null && expiringAmount > 0) {
                        Row {
                            // The date goes through formatDate and is then inserted as the string
                            // resource's format argument. The label uses tierPrimary for ordinal
                            // 0, tierTertiary for ordinal 1 and text.secondary otherwise.
                            Text(
                                text = stringResource(
                                    R.string.components_VIP_CardValue,
                                    formatDate(expirationDate)
                                ),
                                style = getCustomTypography().caption.medium,
                                color = when (status.ordinal) {
                                    0 -> getCustomColors().palette.tierPrimary
                                    1 -> getCustomColors().palette.tierTertiary
                                    else -> getCustomColors().text.secondary
                                }
                            )
                            Spacer(Modifier.width(4.dp))
                            // Unlike the label, the amount and the card icon fall back to
                            // tierSecondary for ordinals other than 0 and 1.
                            Text(
                                text = formatAmount(expiringAmount),
                                style = getCustomTypography().body.medium,
                                color = when (norviTec.status.ordinal) {
                                    0 -> getCustomColors().palette.tierPrimary
                                    1 -> getCustomColors().palette.tierTertiary
                                    else -> getCustomColors().palette.tierSecondary
                                }
                            )
                            Spacer(Modifier.width(4.dp))
                            Icon(
                                painter = painterResource(R.drawable.ic_LBBadgeCard),
                                contentDescription = null,
                                tint = when (norviTec.status.ordinal) {
                                    0 -> getCustomColors().palette.tierPrimary
                                    1 -> getCustomColors().palette.tierTertiary
                                    else -> getCustomColors().palette.tierSecondary
                                }
                            )
                        }
                    }
                }
                // Pushes the tap icon to the right edge of the bottom row.
                Spacer(Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.ic_tapIcon),
                    contentDescription = null
                )
            }
        }
    }
}
