/*
 * Renders a pickup point's details sheet with Jetpack Compose. The sheet has a fixed header with
 * the point's name and an icon button, a height-bounded scrolling body, and a fixed bottom button
 * that selects the point. The body stacks the address, subway stations, optional working hours,
 * delivery date, payment tags, an unavailability notice, the order summary and an optional
 * comment, and each optional part is shown only when its data is present. showPickupPoint hands
 * payment tags to showPaymentMethods and passes its callbacks through to the header, the summary
 * and the button. Beyond a remembered scroll position it keeps no state of its own.
 */
package pickup

import Ke.Cart
import Oa.navigationBarsInsetPadding
import Oe.PaymentMethod
import Oe.PickupPoint
import Td.SubwayList
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.ui.form.InfoMessage
import app.theme.LocalCustomColors
import app.theme.getCustomColors
import app.theme.getCustomTypography
import app.ui.utils.getScreenHeightDp
import app.ui.utils.today
import app.format.localizedMonthName
import app.format.localizedName
import app.banner2.Kind
import app.banner2.Tag
import app.banner2.TagStyle
import app.widgets.AppButton
import app.toolbar.AppIconButton
import app.widgets.ButtonStyle
import app.bonus.OrderSummary

/**
 * Lays out payment tags in a wrapping row with 8dp gaps. It throws if LocalCustomColors has no
 * value in the current composition, so it must run inside the theme that provides it. The caller
 * skips it for an empty list.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun showPaymentMethods(
    modifier: Modifier,
    paymentMethods: List<PaymentMethod>
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // all eight methods are shown as one summary tag
        if (paymentMethods.size == 8) {
            // The check counts entries only. A list of exactly eight, even one with a repeated
            // method, collapses into this single tag, while seven or nine entries render one tag
            // each.
            Tag(
                text = stringResource(R.string.pickup_point_bottom_sheet_any_payment),
                textColor = (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.secondary,
                kind = Kind.SilverBorder,
                style = TagStyle.Normal,
            )
        } else {
            // The when below is an expression with no else branch, so it must cover every
            // PaymentMethod subtype. A new subtype fails compilation here until it is mapped to a
            // string.
            for (paymentMethod in paymentMethods) {
                // Each tag adds its own 8dp top and end padding on top of the row's 8dp spacing,
                // so neighbouring tags sit 16dp apart, unlike the single summary tag.
                Tag(
                    modifier = Modifier.padding(
                        top = 8.dp,
                        end = 8.dp,
                    ),
                    text = stringResource(
                        id = when (paymentMethod) {
                            is PaymentMethod.Cash -> R.string.pickup_point_bottom_sheet_payment_cash
                            is PaymentMethod.CardCash -> R.string.pickup_point_bottom_sheet_payment_card_cash
                            is PaymentMethod.TerminalCash -> R.string.pickup_point_bottom_sheet_payment_terminal_cash
                            is PaymentMethod.Card -> R.string.pickup_point_bottom_sheet_payment_card
                            is PaymentMethod.JuredCard -> R.string.pickup_point_bottom_sheet_payment_jured_card
                            is PaymentMethod.SberPay -> R.string.pickup_point_bottom_sheet_payment_sber_pay
                            is PaymentMethod.SastaCard -> R.string.pickup_point_bottom_sheet_payment_sastacard
                            is PaymentMethod.TBankPay -> R.string.pickup_point_bottom_sheet_payment_tbank_pay
                        },
                    ),
                    textColor = (LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.secondary,
                    kind = Kind.SilverBorder,
                    style = TagStyle.Normal,
                )
            }
        }
    }
}

/**
 * Builds the sheet in three stacked parts, of which only the middle one scrolls, so the header and
 * the select button stay on screen. enabled is passed only to the bottom button.
 */
@Composable
internal fun showPickupPoint(
    cartProducts: List<Cart.Product>,
    availableGifts: List<Cart.Gift>,
    unavailableGifts: List<Cart.Gift>,
    pickupPoint: PickupPoint,
    enabled: Boolean,
    onClose: () -> Unit,
    onPickupClick: () -> Unit,
    onOrderClick: () -> Unit,
    onQuestionIconClick: () -> Unit,
) {
    // The context feeds the localized month and weekday names in the delivery date text.
    val context = LocalContext.current
    // Captured during composition because the button's onClick lambda is not composable and cannot
    // read CompositionLocals itself.
    val hapticFeedback = LocalHapticFeedback.current

    Column(
        modifier = Modifier
            .background(
                color = getCustomColors().common.background,
                shape = RectangleShape,
            ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            // weight(1f) gives the name all the width left over after the icon button, so long
            // names ellipsize instead of pushing the button off the row.
            Text(
                text = pickupPoint.name,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .weight(1f),
                overflow = TextOverflow.Ellipsis,
                style = getCustomTypography().heading.small,
            )
            // The icon comes from a raw resource id, and tapping it only calls onClose.
            AppIconButton(
                iconResId = 2131231291,
                onClick = onClose,
            )
        }
        // Bounds the body between screen height / 2.4 and / 2. For an 800dp screen that is about
        // 333dp to 400dp, and taller content scrolls. The bottom padding comes after
        // verticalScroll, so it sits inside the scrolled content after the last item.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(
                    min = (getScreenHeightDp() / 2.4).dp,
                    max = (getScreenHeightDp() / 2).dp,
                )
                .verticalScroll(rememberScrollState())
                .padding(bottom = 16.dp),
        ) {
            Text(
                text = pickupPoint.address,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                overflow = TextOverflow.Ellipsis,
                style = getCustomTypography().body.small,
            )
            // Only the 8dp height shows, because the spacer has no content for the horizontal
            // padding to widen.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .height(8.dp),
            )
            SubwayList(
                Modifier.padding(horizontal = 16.dp),
                pickupPoint.subwayStations,
            )
            // Omitted entirely when the point has no working hours, so no 12dp gap is left behind.
            if (pickupPoint.workingHours != null) {
                Text(
                    text = pickupPoint.workingHours,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    color = getCustomColors().text.primary,
                    overflow = TextOverflow.Ellipsis,
                    style = getCustomTypography().body.small,
                )
            }
            pickupPoint.deliveryDate?.let { date ->
                val modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                // A delivery date equal to today() uses the string resource below. Any other date
                // is spelled out: day 5 renders as "5 " followed by the localized month name, a
                // comma and the localized weekday name.
                val dateText = if (date == today()) {
                    stringResource(2131952408)
                } else {
                    "${date.dayOfMonth} ${date.localizedMonthName(context)}, ${date.dayOfWeek.localizedName(context)}"
                }
                Text(
                    text = dateText,
                    modifier = modifier,
                    color = getCustomColors().text.primary,
                    overflow = TextOverflow.Ellipsis,
                    style = getCustomTypography().body.medium,
                )
            }
            // Skipped for an empty list, so no empty FlowRow or padding is laid out.
            if (pickupPoint.paymentMethods.isNotEmpty()) {
                showPaymentMethods(
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                    paymentMethods = pickupPoint.paymentMethods,
                )
            }
            if (!pickupPoint.isAvailable) {
                // Chosen only for unavailable points. A temporarily closed point gets the first id
                // and any other unavailable point gets the second. An available point shows no
                // message even if it is flagged as temporarily closed.
                val messageId = if (pickupPoint.isTemporarilyClosed) 2131952738 else 2131952737
                InfoMessage(
                    stringResource(messageId),
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .padding(horizontal = 16.dp),
                )
            }
            // Receives the cart and gift lists unchanged along with the point's orderInfo.
            // onOrderClick and onQuestionIconClick are passed straight through.
            OrderSummary(
                cartProducts,
                availableGifts,
                unavailableGifts,
                pickupPoint.orderInfo,
                Modifier.padding(top = 16.dp),
                false,
                onQuestionIconClick = onQuestionIconClick,
                onOrderClick = onOrderClick,
            )
            // The 16dp spacer sits inside this branch, so without a comment the body ends on the
            // summary followed by the bottom padding.
            if (pickupPoint.comment != null) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = pickupPoint.comment,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = getCustomColors().text.secondary,
                    style = getCustomTypography().caption.medium,
                )
            }
        }
        // Placed after the scrolling column rather than inside it, so the button keeps its
        // position while the body scrolls.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = getCustomColors().common.backgroundSecondary,
                    shape = RectangleShape,
                ),
        ) {
            // The label formats the select-point string with deliveryPrice as text. Padding comes
            // before fillMaxWidth, so the button spans the box width minus 32dp. A tap plays a
            // long-press haptic before calling onPickupClick.
            AppButton(
                text = stringResource(
                    R.string.pickup_point_bottom_sheet_select_point,
                    pickupPoint.deliveryPrice.toString(),
                ),
                modifier = Modifier
                    .padding(16.dp)
                    .zIndex(1f)
                    .fillMaxWidth()
                    .navigationBarsInsetPadding(),
                onClick = {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    onPickupClick()
                },
                enabled = enabled,
                style = ButtonStyle.Primary,
            )
        }
    }
}
