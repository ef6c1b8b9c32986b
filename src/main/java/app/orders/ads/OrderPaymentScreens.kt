/*
 * Renders the outcome of an order payment in Jetpack Compose and sends the user's actions back to
 * an OrderAdScreenActions component. FeedbackScreen collects the component's loadable PaymentState
 * and its PaymentStatus, then lays out a toolbar, a body and a bottom button. The body passes the
 * loaded PaymentState to OrderPaymentStatus. That composable shows a spinner or result icon, a
 * title, then either a reservation timer or an account summary, and an ad banner that reports
 * views and clicks back with the order id. Across the screen, isNotRequiredPay takes precedence
 * over the status, and the device vibrates once when the screen first enters composition.
 */
package app.orders.ads

import android.os.Vibrator

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import java.util.Calendar

import tech.belbedex.advertisingsdk.creative.domain.model.Size

import app.ads.banner.AdBanner
import androidx.compose.material3.CircularProgressIndicator
import widgets.ScreenScaffold
import android.os.VibrationEffect
import app.toolbar.TitledToolbar
import app.banner2.ClickableIconButton
import app.banner2.PullRefreshLceWidget
import app.toolbar.ToolbarStyle
import app.widgets.AppButton
import app.orders.OrderId
import creativeview.CreativeView
import kotlinx.datetime.LocalDateTime
import app.format.formatDotDate as formatDate
import app.format.formatTime
import catalog2.Money
import order_placement.PaymentState
import app.orders.PaymentStatus
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.ui.utils.LoadableState

/**
 * Groups the composables of one screen; only OrderPaymentStatus and FeedbackScreen are public, and
 * the rest are pieces they assemble.
 */
object OrderPaymentScreens {

    /**
     * Stacks four parts in a centred column: the status badge, a title, a detail block and, only
     * for settled payments, an ad banner. Callers supply the size and padding through modifier,
     * because the column adds none of its own.
     */
    @Composable
    fun OrderPaymentStatus(
        modifier: Modifier,
        orderId: String,
        paymentStatus: PaymentStatus,
        paymentState: PaymentState,
        onToPersonalAccountClick: () -> Unit,
        onBannerViewed: (Size) -> Unit,
        onBannerClick: (Size) -> Unit,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = modifier
        ) {
            // The 80 dp badge paints its background drawable over the whole box, and the 24 dp
            // padding insets the spinner or icon drawn on top of it.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(80.dp)
                    .paint(painterResource(R.drawable.order_cat_status_bg))
                    .padding(24.dp),
            ) {
                // While payment is awaited, the badge shows a progress spinner and no icon is
                // chosen.
                if (paymentStatus == PaymentStatus.AwaitingPayment) {
                    // A custom theme must be provided above this composable; if LocalCustomColors
                    // is null, composing throws. The same rule holds for every LocalCustomColors
                    // and LocalTypography read below.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(36.dp),
                        color = (LocalCustomColors.current
                            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).icon.primary // GUESS: icon.orig
                    )
                } else {
                    // isNotRequiredPay is checked before the status, so an order with nothing to
                    // pay gets the pass icon even when its status is NotPayed.
                    val icon = when {
                        paymentState.isNotRequiredPay -> R.drawable.order_cat_status_pass
                        else -> when (paymentStatus) {
                            PaymentStatus.AwaitingPayment -> R.drawable.order_cat_status_cancel
                            PaymentStatus.Payed -> R.drawable.order_cat_status_pass
                            PaymentStatus.NotPayed, PaymentStatus.PartiallyPaid -> R.drawable.order_cat_status_cancel
                        }
                    }
                    // contentDescription is null, so accessibility services learn the outcome from
                    // the title text below rather than from the icon.
                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
            Text(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                text = when {
                    // The title uses the same precedence as the icon. For example,
                    // isNotRequiredPay false with PartiallyPaid falls through to
                    // order_status_cancel, the same title as NotPayed.
                    paymentState.isNotRequiredPay -> stringResource(R.string.order_status_pass)
                    else -> when (paymentStatus) {
                        PaymentStatus.AwaitingPayment -> stringResource(R.string.order_status_waiting)
                        PaymentStatus.Payed -> stringResource(R.string.order_status_success)
                        PaymentStatus.NotPayed, PaymentStatus.PartiallyPaid -> stringResource(R.string.order_status_cancel)
                    }
                },
                textAlign = TextAlign.Center,
                style = (LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.medium
            )
            // Only an unpaid order that still needs payment shows the reservation header. Every
            // other case, including PartiallyPaid and AwaitingPayment, shows the account summary
            // instead.
            if (paymentStatus == PaymentStatus.NotPayed && !paymentState.isNotRequiredPay) {
                OrderHeader(
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .padding(start = 16.dp, end = 16.dp),
                    watingToTime = paymentState.reservedUntil
                )
            } else {
                AccountTagText(
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .padding(start = 16.dp, end = 16.dp),
                    orderId = orderId,
                    orderAmount = paymentState.orderAmount,
                    onToPersonalAccountClick = onToPersonalAccountClick,
                )
            }

            // The banner appears exactly when the badge shows the pass icon: nothing to pay, or
            // status Payed.
            if (paymentState.isNotRequiredPay || paymentStatus == PaymentStatus.Payed) {
                val context = LocalContext.current
                // remember keeps one CreativeView for as long as this banner stays in composition,
                // instead of creating a new view on every recomposition.
                val imageLoader = remember { CreativeView(context) }
                // The same Size instance goes both to the banner and into the view and click
                // callbacks, so the reported size always matches the rendered one.
                val rawSize = Size(1170, 405)
                AdBanner(
                    size = rawSize,
                    creativeView = imageLoader,
                    placementId = "andr_ordr_25_img_fix_1-1",
                    onBannerViewed = { onBannerViewed(rawSize) },
                    onBannerClick = { onBannerClick(rawSize) },
                    modifier = Modifier
                        .padding(top = 32.dp),
                )
            }
        }
    }

    /**
     * Shows the payment prompt and, when a reservation deadline is known, a tinted row with a
     * timer icon and that deadline.
     */
    @Composable
    private fun OrderHeader(
        modifier: Modifier,
        watingToTime: LocalDateTime?
    ) {
        Column(
            modifier = modifier
        ) {
            Text(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.order_pay_header),
                textAlign = TextAlign.Center,
                style = (LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.regular
            )
            // When reservedUntil is null, the whole timer row is left out and only the prompt text
            // remains.
            watingToTime?.let { time ->
                val timeString = stringResource(
                    R.string.order_pay_line_one,
                    formatTime(time),
                    formatDate(time.date)
                )
                // The row background is the theme's attention colour at 7% alpha, and the inner
                // padding is applied after the background so the tint covers it.
                Row(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .background(
                            color = (LocalCustomColors.current
                                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common.attention.copy( // GUESS: common.accent
                                alpha = 0.07f),
                            shape = RectangleShape
                        )
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.order_ald_pay_timer),
                        contentDescription = null
                    )
                    Text(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .fillMaxWidth()
                            .align(Alignment.CenterVertically),
                        text = timeString,
                        style = (LocalTypography.current
                            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.small
                    )
                }
            }
        }
    }

    /**
     * Builds one centred paragraph that combines the resource lines, the bold order number, a
     * date, the bold amount and a trailing clickable link to the personal account.
     */
    @Composable
    private fun AccountTagText(
        modifier: Modifier,
        orderId: String,
        orderAmount: Money?,
        onToPersonalAccountClick: () -> Unit,
    ) {
        Column(
            modifier = modifier,
        ) {
            Text(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                text = buildAnnotatedString {
                    // The paragraphs are separated by blank lines, added as literal "\n\n", while
                    // the sentence fragments inside a paragraph are joined directly.
                    append(stringResource(R.string.order_info_line_one))
                    append("\n\n")
                    append(stringResource(R.string.order_info_line_two))
                    // pushStyle returns the index of the style it pushed. The finally block pops
                    // back to exactly that index, so the bold ends even if the append throws.
                    val orderIdStyle = pushStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold
                        )
                    )
                    try {
                        append(" #$orderId ")
                    } finally {
                        pop(orderIdStyle)
                    }
                    // The date is taken from the device calendar at composition time, not from the
                    // order. Calendar.MONTH is zero-based and indexes the month array directly: a
                    // MONTH of 2 with a day of 5 yields "5 " plus months[2] plus a space and the
                    // year. The array therefore needs at least twelve entries.
                    val months = stringArrayResource(R.array.month)
                    val calendar = Calendar.getInstance()
                    val orderDate = "${calendar[Calendar.DAY_OF_MONTH]} ${months[calendar[Calendar.MONTH]]} ${calendar[Calendar.YEAR]}"
                    append(stringResource(R.string.order_info_line_three, orderDate))
                    val amountStyle = pushStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold
                        )
                    )
                    try {
                        // The amount is written in its string form between spaces and in bold,
                        // mirroring the order-number span above.
                        append(" $orderAmount ")
                    } finally {
                        pop(amountStyle)
                    }
                    append(stringResource(R.string.order_info_line_four))
                    append("\n\n")
                    // The space appended here separates the lead-in text from the underlined link
                    // that follows.
                    append(stringResource(R.string.order_info_line_five) + " ")
                    withStyle(
                        style = SpanStyle(
                            color = (LocalCustomColors.current
                                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.tertiary,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        // Clickable span that leads to the personal account
                        val linkListener = remember(onToPersonalAccountClick) {
                            // The listener is remembered keyed on the callback, so it is rebuilt
                            // only when a different callback arrives.
                            LinkInteractionListener { onToPersonalAccountClick() }
                        }
                        // The link opened here must be closed by the pop below, so that only the
                        // line-six text and its period are clickable and underlined.
                        pushLink(LinkAnnotation.Clickable("user-account-tag", linkInteractionListener = linkListener))
                        append(stringResource(R.string.order_info_line_six) + ".")
                        pop()
                    }
                },
                style = (LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.regular.copy(textAlign = TextAlign.Center)
            )
        }
    }

    /**
     * Wires the component to the scaffold. The collected state feeds all three slots, and the
     * system back action and the one-time haptic feedback are attached here.
     */
    @Composable
    fun FeedbackScreen(component: OrderAdScreenActions, modifier: Modifier = Modifier) {
        // collectAsState recomposes this screen whenever the order state or the status flow emits,
        // and both values are passed down unchanged.
        val state by component.orderState.collectAsState()
        val feedbackState by component.navigationState.collectAsState()

        // getSystemService may return null when no vibrator service exists, and VibratorCompat
        // accepts a nullable vibrator and then skips vibrating.
        val vibratorManager = LocalContext.current.getSystemService(Vibrator::class.java)

        ScreenScaffold(
            modifier = modifier.systemBarsPadding(),
            topBar = { VibrateHolder(component) },
            content = { FeedbackHolder(feedbackState, state, component) },
            bottomBar = { FeedbackTail(feedbackState, state, component) },
        )
        // System back goes to component.onBack rather than the default back handling.
        BackHandler { component.onBack() }
        // Keyed on Unit, the effect runs once when the screen enters composition. It uses the
        // status and state values captured then, so later status changes do not vibrate again.
        LaunchedEffect(Unit) {
            VibratorCompat.vibrate(vibratorManager, feedbackState, state)
        }
    }

    /** The header: a transparent toolbar whose close icon leaves the screen. */
    @Composable
    private fun VibrateHolder(component: OrderAdScreenActions) {
        TitledToolbar(title = "", mode = ToolbarStyle.Transparent, actions = {
            ClickableIconButton(iconResId = 2131231291, onClick = component::onClose)
        })
    }

    /** The body: the payment status of the loaded order, pulled to refresh. */
    @Composable
    private fun FeedbackHolder(status: PaymentStatus, state: LoadableState<PaymentState>, component: OrderAdScreenActions) {
        // Only the loaded PaymentState is used from the content lambda. Loading and error
        // rendering, together with the retry and refresh callbacks, are left to
        // PullRefreshLceWidget.
        PullRefreshLceWidget(state, onRefresh = component::onRefresh, onRetryClick = component::onRetry, modifier = Modifier.fillMaxSize(), enabled = false) { paymentState, _ ->
            OrderPaymentStatus(
                Modifier.fillMaxSize().padding(bottom = 100.dp),
                component.orderNumber,
                status,
                paymentState,
                onToPersonalAccountClick = component::onOpenDetails,
                onBannerViewed = { size -> component.onAdView("andr_ordr_25_img_fix_1-1", size, OrderId(component.orderNumber)) },
                onBannerClick = { size -> component.onAdClick("andr_ordr_25_img_fix_1-1", size, OrderId(component.orderNumber)) },
            )
        }
    }

    /** The button under the status once the order has loaded and its payment is no longer awaited. */
    @Composable
    private fun FeedbackTail(status: PaymentStatus, state: LoadableState<PaymentState>, component: OrderAdScreenActions) {
        // No button is shown while the state has no data, as during loading or after an error.
        val paymentState = state.data ?: return
        if (status == PaymentStatus.AwaitingPayment) return
        // The label is continue_checkout when nothing is left to pay or the status is
        // PartiallyPaid, and contact_support otherwise. For example, Payed with payment required
        // gets contact_support.
        val text = when {
            paymentState.isNotRequiredPay || status == PaymentStatus.PartiallyPaid -> R.string.continue_checkout
            else -> R.string.contact_support
        }
        AppButton(text = stringResource(text), modifier = Modifier.padding(16.dp).fillMaxWidth(), onClick = {
            // Nothing to do when no payment is needed; a partial payment retries, a paid order opens its details.
            if (!paymentState.isNotRequiredPay) when (status) {
                PaymentStatus.AwaitingPayment, PaymentStatus.PartiallyPaid -> component.onRetry()
                PaymentStatus.Payed -> component.onRefresh()
                PaymentStatus.NotPayed -> Unit
            }
        })
    }

    /** One haptic pattern for the status: a short rise once nothing is left to pay, else a double pulse. */
    private object VibratorCompat {
        /**
         * createWaveform takes parallel arrays of segment durations in milliseconds and amplitudes
         * from 0 to 255. A repeat index of -1 plays the pattern once.
         */
        fun vibrate(vibrator: Vibrator?, status: PaymentStatus, state: LoadableState<PaymentState>) {
            if (state.data?.isNotRequiredPay == true || status == PaymentStatus.Payed) {
                // The settled pattern is 0 ms silent, then 100 ms at 32, then 300 ms at 64, which
                // adds up to 400 ms of rising strength.
                vibrator?.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 100, 300), intArrayOf(0, 32, 64), -1))
            } else {
                // The other pattern alternates 100 ms at 64, 100 ms off and 100 ms at 64, about
                // 300 ms in total.
                vibrator?.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 100, 100, 100), intArrayOf(0, 64, 0, 64), -1))
            }
        }
    }
}
