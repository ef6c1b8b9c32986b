/*
 * Renders a collapsible order summary. It shows a tappable discount row that toggles a remembered
 * expanded flag, a discount breakdown shown only while expanded, a total line that includes
 * delivery, and a footer with a help image and a discount label. Nothing is drawn unless
 * showBonuses is true and discountAmount is positive. The flag lives in remembered state, so it
 * survives recomposition but starts collapsed each time the composable enters the composition.
 * bonusHelp is invoked only when the footer image is tapped.
 */
package app.bonus

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cart.OrderDetails
import app.theme.CustomTheme
import app.cart.DiscountList
import app.cart.IconLabel
import catalog2.Money

@Composable
fun renderOrderSummary(
    holder: Modifier,
    bonusHelp: () -> Unit,
    orderDetails: OrderDetails,
    deliveryCost: Money,
    discountAmount: Int,
    showBonuses: Boolean
) {
    // Tracks whether the discount breakdown is expanded. It drives both the arrow icon and the
    // DiscountList below.
    val validationError = remember {
        mutableStateOf(false)
    }
    if (showBonuses) {
        // A discountAmount of zero or less renders nothing at all, not even the total row.
        if (discountAmount > 0) {
            Column(modifier = holder) {
                Spacer(modifier = Modifier.height(13.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Each tap flips the flag, so the breakdown opens and closes in turn.
                            validationError.value = !validationError.value
                        },
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(app.ui2.R.string.service_id),
                        modifier = Modifier.padding(end = 4.dp),
                        color = CustomTheme.colors.text.primary,
                        style = CustomTheme.typography.body.medium,
                    )
                    Icon(
                        painter = painterResource(
                            if (validationError.value) {
                                // Shows the up arrow while expanded and the down arrow while
                                // collapsed.
                                time.serializer.R.drawable.ic_arrow_up
                            } else {
                                time.serializer.R.drawable.ic_arrow_down
                            }
                        ),
                        contentDescription = null,
                    )
                    // The weighted spacer takes the free width and pushes the amount text to the
                    // row's end.
                    Spacer(modifier = Modifier.weight(1f).align(Alignment.Bottom))
                    // When totalDiscount is null, the null-safe chain yields null, and the amount
                    // text is left empty.
                    Text(
                        text = orderDetails.totalDiscount?.amount?.toString() ?: "",
                        modifier = Modifier.align(Alignment.Bottom),
                        color = CustomTheme.colors.text.primary,
                        maxLines = 1,
                        style = CustomTheme.typography.body.medium,
                    )
                }

                // The breakdown appears directly under the tappable row, indented 12dp, and
                // receives discountAmount as its items.
                if (validationError.value) {
                    DiscountList(
                        modifier = Modifier.padding(start = 12.dp),
                        money = orderDetails.totalDiscount,
                        items = discountAmount,
                        discounts = orderDetails.discounts,
                    )
                }

                Spacer(modifier = Modifier.height(15.dp))
                Row {
                    Text(
                        text = stringResource(app.ui2.R.string.total_colon),
                        color = CustomTheme.colors.text.primary,
                        style = CustomTheme.typography.body.regular,
                    )
                    Spacer(modifier = Modifier.weight(1f).align(Alignment.Bottom))
                    // Shows orderDetails.totalAmount combined with deliveryCost through Money.add,
                    // so delivery is folded into the displayed total.
                    Text(
                        text = orderDetails.totalAmount.add(deliveryCost).toString(),
                        color = CustomTheme.colors.text.primary,
                        style = CustomTheme.typography.body.regular,
                    )
                }

                Row(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                ) {
                    Text(
                        text = stringResource(app.ui2.R.string.done),
                        modifier = Modifier.padding(top = 3.dp, end = 8.dp),
                        color = CustomTheme.colors.text.primary,
                        style = CustomTheme.typography.body.small,
                    )
                    // Tapping this image calls bonusHelp with a ripple. The remembered interaction
                    // source keeps the same instance across recompositions.
                    Image(
                        painter = painterResource(2131231361),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = bonusHelp,
                        ),
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // IconLabel gets the same discountAmount that gates the whole card, so it only
                    // ever receives a positive value here.
                    IconLabel(
                        amount = discountAmount,
                        textStyle = CustomTheme.typography.body.small
                    )
                }
            }
        }
    }
}
