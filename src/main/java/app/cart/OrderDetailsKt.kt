/*
 * Compose UI for an order summary: a header row with the order amount and, when discounts apply, a
 * tappable discount total that expands into per-discount lines. OrderDetails holds the expanded
 * flag in remembered state. It passes the total discount, the items value and the discount list
 * down to DiscountList, which picks a layout for each payment kind. Money discounts go through
 * DiscountLine and bonus discounts through IconLabel. Several default parameters read the theme
 * composition locals and throw an Exception when no theme supplies them, so these composables must
 * run inside the custom theme.
 */
package app.cart

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.theme.getCustomColors
import app.theme.getCustomTypography
import catalog2.BonusAmount
import catalog2.Money
import cart.GiftKind
import cart.OrderDetails

/**
 * Shows the formatted amount followed by an icon, both tinted with the same color. The default
 * color and style come from the theme locals and throw when those locals are absent.
 */
@Composable
fun IconLabel(
    amount: Int,
    color: Color = (LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
    textStyle: TextStyle = (LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.medium,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = BonusAmount.formatAmount(amount),
            color = color,
            style = textStyle,
        )
        // Fixed 4 dp gap between the amount text and the icon.
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
            painter = painterResource(2131231295),
            contentDescription = null,
            tint = color,
        )
    }
}

@Composable
fun OrderDetails(
    modifier: Modifier,
    orderDetails: OrderDetails,
    items: Int,
    quantity: Int,
    discountsAvailable: Boolean,
) {
    // The expansion flag survives recomposition and starts collapsed. It resets when this
    // composable leaves the composition.
    val expanded = remember { mutableStateOf(false) }

    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(16.dp))
        Row {
            Text(
                text = stringResource(2131951745),
                style = getCustomTypography().body.medium,
                color = getCustomColors().text.primary,
                textAlign = TextAlign.Center,
            )

            // The weighted spacer pushes the amount to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // Shows amount and falls back to totalAmount when amount is null; the value is
            // rendered through its string form.
            Text(
                text = "${(orderDetails.amount ?: orderDetails.totalAmount)}",
                style = getCustomTypography().body.medium,
                color = getCustomColors().text.primary,
            )
        }

        // The discount section shows only when the caller allows it and the integer part of the
        // total discount is positive. A null totalDiscount, amount or integer counts as 0, so a
        // discount of 0.50, whose integer part is 0, hides the section.
        val displayDiscounts =
            discountsAvailable && (orderDetails.totalDiscount?.amount?.integer
                ?: 0) > 0
        if (displayDiscounts) {
            Spacer(modifier = Modifier.height(13.dp))
            // Tapping anywhere in the row toggles expanded. This swaps the icon and shows or hides
            // the list below.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { expanded.value = !expanded.value }),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(2131951746),
                    style = getCustomTypography().body.large,
                    color = getCustomColors().text.primary,
                    modifier = Modifier.padding(end = 4.dp),
                )
                // The icon resource is chosen from the current expanded state.
                Icon(
                    painter = painterResource(
                        if (expanded.value) 2131231398
                        else 2131231397
                    ),
                    contentDescription = null,
                )
                // The bottom-aligned weighted spacer pushes the total discount to the end of the
                // row.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.Bottom),
                )
                Text(
                    text = "${orderDetails.totalDiscount}",
                    style = getCustomTypography().body.large,
                    color = getCustomColors().text.primary,
                    modifier = Modifier.align(Alignment.Bottom),
                    maxLines = 1,
                )
            }
            // The list is composed only while expanded and is indented by 12 dp.
            if (expanded.value) {
                DiscountList(
                    Modifier.padding(start = 12.dp),
                    orderDetails.totalDiscount,
                    items, orderDetails.discounts,
                )
            }
        }
    }
}

/**
 * Lists the discounts, emitting a 12 dp gap for each one. A discount is rendered only when its
 * integer part is positive and its payment kind is BONUSES or MONEY.
 */
@Composable
fun DiscountList(
    modifier: Modifier,
    money: Money?,
    items: Int,
    discounts: List<OrderDetails.Discount>
) {
    // The given modifier is applied only when there is a non-zero total amount
    val hasAmount =
        if (money != null && money.amount.integer!! * 100 + money.amount.decimal > 0) 1 else 0
    // hasAmount is 1 when integer*100+decimal is positive. For example, 0.50 gives 0*100+50=50 and
    // keeps the caller's modifier, while a null money or 0.00 falls back to a bare Modifier. A
    // null integer makes the !! throw.
    Column(
        modifier = if (hasAmount != 0) modifier else Modifier,
    ) {
        discounts.forEach { discount ->
            Spacer(modifier = Modifier.height(12.dp))
            // A null integer throws here through !!. Discounts with a zero integer part, such as
            // 0.99, are skipped, but the spacer above is still emitted for them.
            if (discount.amount.amount.integer!! > 0) {
                when (discount.paymentType) {
                    // Bonus discounts show a label in the secondary text color and an IconLabel
                    // built from the items value the caller passed in.
                    GiftKind.BONUSES -> {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = stringResource(2131951748),
                                style = (LocalTypography.current
                                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?"))
                                    .body.medium,
                                color = (LocalCustomColors.current
                                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                                    .text.secondary,
                            )

                            // The weighted spacer pushes the IconLabel to the end of the row.
                            Spacer(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 12.dp)
                            )
                            IconLabel(amount = items)
                        }
                    }

                    // Money discounts show the discount name and the string form of its amount
                    // through DiscountLine.
                    GiftKind.MONEY -> {
                        DiscountLine(
                            name = discount.name,
                            amount = "${discount.amount}"
                        )
                    }

                    else -> null
                }
            }
        }
    }
}

/**
 * A two-text row with 12 dp between a name that may wrap and a single-line, bottom-aligned amount.
 * The theme-based defaults throw when the theme locals are missing.
 */
@Composable
fun DiscountLine(
    modifier: Modifier = Modifier,
    name: String,
    nameStyle: TextStyle = (LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.small,
    nameColor: Color = (LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
    amount: String,
    amountStyle: TextStyle = (LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.small,
    amountColor: Color = (LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
) {
    // Read from the current configuration, so the cap on the name follows the screen width. For
    // example, a 360 dp screen caps the name at 180 dp.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The name takes at most half of the screen width
        Text(
            text = name,
            modifier =
                Modifier
                    .widthIn(max = (screenWidthDp / 2).dp)
                    .weight(1f),
            color = nameColor,
            style = nameStyle,
        )

        // The amount is bottom-aligned, so it sits level with the last line of a wrapped name, and
        // it is kept to one line.
        Text(
            text = amount,
            modifier = Modifier.align(Alignment.Bottom),
            color = amountColor,
            maxLines = 1,
            style = amountStyle,
        )
    }
}
