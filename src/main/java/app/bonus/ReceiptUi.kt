/*
 * Draws an order receipt in Compose. receiptContent turns an OrderReceipt into a title followed by
 * a column of receiptRow calls. Each row shows a label, then a dashed leader or a fixed gap, then
 * the amount, and a discount icon when the amount is in bonuses. dashedLine wraps a Canvas whose
 * draw lambda is a remembered DashedLineDrawer. All typography and color lookups throw when
 * LocalTypography or LocalCustomColors is null, so these composables must sit inside the theme
 * that provides them.
 */
package app.bonus

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.orders.OrderReceipt
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import catalog2.Money

/**
 * Dashed line drawer for receipt separators.
 */
@Composable
fun dashedLine(
    modifier: Modifier,
    thickness: Dp = 1.dp,
    on: Dp = 0.5.dp,
    off: Dp = 1.dp,
    color: Color,
) {
    Canvas(
        modifier = modifier,
        onDraw = remember(thickness, on, off, color) {
            // The drawer is remembered and keyed on all four inputs, so recomposition reuses the
            // same onDraw lambda until one of them changes.
            DashedLineDrawer(thickness, off, on, color)
        },
    )
}

/**
 * Receipt row with label and value.
 */
@Composable
fun receiptRow(
    modifier: Modifier = Modifier,
    label: String,
    value: BonusAmount,
    dashed: Boolean = true,
    isTotal: Boolean = false,
) {
    // Total rows use body.medium and all other rows use body.small. The label and the value share
    // this style so they stay the same size.
    val style = if (isTotal) {
        (LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.medium
    } else {
        (LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.small
    }

    Row(modifier = modifier.fillMaxWidth()) {
        // In a dashed row the label keeps its natural width on one line with an ellipsis, and the
        // leader takes the weight. In a plain row the label itself takes weight(1f) and may wrap
        // to five lines, which pushes the value to the right edge.
        Text(
            text = label,
            modifier = if (dashed) Modifier else Modifier.weight(1f),
            color = if (isTotal) {
                (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary
            } else {
                (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.secondary
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = if (dashed) 1 else 5,
            style = style
        )

        // The leader sits on the row's bottom edge with 12dp on each side. Its weight of 1f fills
        // whatever space the label and value leave.
        if (dashed) {
            dashedLine(
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(horizontal = 12.dp)
                    .weight(1f)
                    .height(0.5.dp),
                color = (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).input.divider,
            )
        } else {
            // Without a leader, this fixed 12dp gap keeps the value from touching the weighted
            // label.
            Spacer(Modifier.width(12.dp))
        }

        // A when expression without an else branch must cover every BonusAmount case. Either
        // branch shows the wrapped value through its toString.
        val text = when (value) {
            is BonusAmount.ByMoney -> value.money.toString()
            is BonusAmount.ByBonuses -> value.bonuses.toString()
        }

        Text(
            text = text,
            color = (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
            style = style
        )

        // Only bonus amounts get the icon. Its null contentDescription makes it decorative for
        // accessibility services.
        if (value is BonusAmount.ByBonuses) {
            Icon(
                painter = painterResource(R.drawable.ic_discount),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp, top = 3.dp, bottom = 3.dp)
            )
        }
    }
}

/**
 * Receipt content.
 */
@Composable
fun receiptContent(
    orderReceipt: OrderReceipt,
    compact: Boolean,
    itemCount: Int,
    modifier: Modifier,
) {
    // Rows always appear in this order: items, payment, the bonus and discount card, delivery,
    // total, and accrued bonuses. The items row passes itemCount twice, once to pick the plural
    // form and once as the format argument.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        // Compact mode titles the block with label_check, and full mode uses label_order_details.
        Text(
            text = stringResource(
                if (compact) R.string.label_check else R.string.label_order_details
            ),
            style = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.section,
            color = (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
            modifier = Modifier.fillMaxWidth()
        )

        // Items
        receiptRow(
            label = pluralStringResource(R.plurals.plural_items, itemCount, itemCount),
            value = BonusAmount.ByMoney(orderReceipt.totalAmount),
            modifier = Modifier.padding(top = 16.dp),
        )

        // Payment, if not zero
        if (orderReceipt.paymentAmount != Money.ZERO) {
            // This row is skipped when paymentAmount equals Money.ZERO under !=, which compares
            // with equals and not by identity.
            receiptRow(
                label = stringResource(R.string.label_text_payment),
                value = BonusAmount.ByMoney(orderReceipt.paymentAmount),
                modifier = Modifier.padding(top = 12.dp),
            )
        }

        // Discounts & bonuses
        if (orderReceipt.payedByBonuses != null || orderReceipt.discounts.isNotEmpty()) {
            // The card appears if bonuses were paid or at least one discount exists. Background is
            // applied before the inner padding, so the 16dp padding falls inside the card colour.
            // Rows are spaced 12dp apart.
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .background(
                        (LocalCustomColors.current
                            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common.backgroundCard,
                        RectangleShape
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The bonus deduction comes before the discounts and is drawn without a leader.
                orderReceipt.payedByBonuses?.let { bonuses ->
                    receiptRow(
                        label = stringResource(R.string.bonus_deducted_from_bonus_accout),
                        value = BonusAmount.ByBonuses(bonuses),
                        dashed = false,
                    )
                }

                // Each discount becomes one row, in list order, showing its name and money amount.
                orderReceipt.discounts.forEach { discount ->
                    receiptRow(
                        label = discount.name,
                        value = BonusAmount.ByMoney(discount.amount),
                        dashed = false,
                    )
                }
            }
        }

        // Delivery
        if (!compact) {
            // Delivery is shown only in full mode, even when deliveryAmount is zero.
            receiptRow(
                label = stringResource(R.string.bonus_delivery),
                value = BonusAmount.ByMoney(orderReceipt.deliveryAmount),
                modifier = Modifier.padding(top = 16.dp),
            )
        }

        // Total
        receiptRow(
            label = stringResource(R.string.bonus_total_payed),
            value = BonusAmount.ByMoney(orderReceipt.finalPrice),
            modifier = Modifier.padding(top = 24.dp),
            isTotal = true,
        )

        // Bonuses accrued
        orderReceipt.bonusesAccrued?.let { accrued ->
            receiptRow(
                label = stringResource(R.string.bonus_account_accrual),
                value = BonusAmount.ByBonuses(accrued),
                modifier = Modifier.padding(top = 24.dp),
            )
        }

        // A 1dp full-width divider closes the receipt 24dp below the last row.
        HorizontalDivider(modifier = Modifier.padding(top = 24.dp).fillMaxWidth().height(1.dp))
    }
}
