/*
 * Builds the Compose UI for order cards, for the payment area of an order, and for the cart's
 * product grids. OrderDetailsCard and PaymentSection each draw a clickable box that holds a
 * header, a horizontal strip of product tiles from ProductImageRow, and a footer. PaymentSection
 * reads four busy flags from the layout state and turns each into a can-flag. It passes them to
 * PaymentStatusSection, which stacks delivery info, OrderStatusTimeline, a payment badge or
 * completion line, and PaymentActions. CartProductsList splits the cart by availability into two
 * FlowRow grids, and every tile in the file goes through ProductItem. Many of these functions read
 * LocalTypography and LocalCustomColors and throw when CustomTheme has not provided them.
 */
package app.bonus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.format.formatLongDateRu
import app.format.formatDotDate as formatShortDate
import app.format.formatTime
import app.order.ui.PaymentActions
import app.order.ui2.MainComponent2
import app.orders.Order
import app.orders.OrderDelivery
import app.orders.OrderStatus
import app.orders.PaymentStatus
import app.widgets.AppButton
import cart.Cart
import cart.partitionByAvailability
import order_placement.ProductAmount
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.theme.getCustomColors
import app.theme.getCustomTypography
import coil.compose.AsyncImage

// Joined to the tree's order model (app.orders.Order) and the cart's (cart.Cart): the names this
// file was written with, for the members that hold the same values.
private typealias CartProduct = Cart.Product
private typealias CartGift = Cart.Gift
/**
 * Cart.Product keeps its picture in image and its count in amount, so these extensions let the
 * tile code read imageUrl and quantity the same way for products and gifts.
 */
private val Cart.Product.imageUrl: String get() = image
private val Cart.Product.quantity: Int get() = amount
private val Cart.Gift.imageUrl: String get() = image
/**
 * A gift always counts as one, so ProductItem never draws a count badge on a gift, because that
 * badge needs a quantity above 1.
 */
private val Cart.Gift.quantity: Int get() = 1
/**
 * The summary rows print this with toString, so any currency or grouping format must come from the
 * amount's own type.
 */
private val Order.price get() = totalAmount.amount
/**
 * Chooses PaymentStatusSection's top-level branch: when true, a payment badge or hint is shown,
 * and when false, the completion-date line is shown.
 */
private val Order.isPaymentEnabled: Boolean get() = payment.isPossiblePay

// ============================================================================
// SECTION: order rows
// ============================================================================

@Composable
fun OrderDetailsCard(order: Order, onOrderDetailClick: (Order) -> Unit, modifier: Modifier = Modifier) {
    // The whole card is one click target that hands the order back. Padding comes after clickable,
    // so the 12dp vertical inset lies inside the clickable area.
    Box(
        modifier = modifier
            .clickable { onOrderDetailClick(order) }
            .padding(vertical = 12.dp),
    ) {
        Column {
            OrderSummary(order, modifier = Modifier.padding(horizontal = 16.dp))
            Spacer(Modifier.height(20.dp))
            // Products and gifts whose isFound is false become null entries, and ProductItem draws
            // a null as the bare placeholder image, so the strip keeps one tile per line item
            // instead of dropping the missing ones.
            ProductImageRow(
                productImages = order.products.map { product -> if (!product.isFound) null else product.image },
                markUnavailable = true,
                giftImages = order.gifts.map { gift -> if (!gift.isFound) null else gift.image },
            )
            // For an order with neither an offline store nor a purchase date, this adds an empty
            // column that still takes its 20dp top padding.
            OrderSummaryLine(
                order,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 20.dp),
            )
        }
    }
}

// ============================================================================
// SECTION: payment
// ============================================================================

@Composable
fun PaymentSection(
    order: Order,
    paymentState: MainComponent2.OrdersLayoutState,
    onOrderDetailClick: (Order) -> Unit,
    onPayClick: () -> Unit,
    onChangePaymentClick: () -> Unit,
    onRepeatOrderClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each flow reports whether that action is running, and negating it gives the enabled flag. A
    // running repeat, delete or pay job, or loading, disables the matching action. collectAsState
    // recomposes this section whenever one of them changes.
    val canRepeat = !paymentState.repeatJob.collectAsState().value
    val canCancel = !paymentState.deleteJob.collectAsState().value
    val canPay = !paymentState.payJob.collectAsState().value
    val canChange = !paymentState.loading.collectAsState().value

    Box(
        modifier = modifier
            .clickable { onOrderDetailClick(order) }
            .padding(vertical = 12.dp),
    ) {
        Column {
            OrderInfoColumn(order, modifier = Modifier.padding(horizontal = 16.dp))
            Spacer(Modifier.height(20.dp))
            // Unlike OrderDetailsCard, isFound is ignored here: every image string is passed on
            // and markUnavailable is false, so every tile counts as enabled.
            ProductImageRow(
                productImages = order.products.map { product -> product.image },
                markUnavailable = false,
                giftImages = order.gifts.map { gift -> gift.image },
            )
            // isPaymentEnabled and status both come from this same order, so they match what
            // PaymentStatusSection could read from order itself.
            PaymentStatusSection(
                order = order,
                isPaymentEnabled = order.isPaymentEnabled,
                canCancel = canCancel,
                canRepeat = canRepeat,
                canChange = canChange,
                canPay = canPay,
                status = order.status,
                onPayClick = onPayClick,
                onChangePaymentClick = onChangePaymentClick,
                onRepeatOrderClick = onRepeatOrderClick,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 20.dp),
            )
        }
    }
}

// ============================================================================
// SECTION: text rows
// ============================================================================

@Composable
fun OrderSummaryLine(order: Order, modifier: Modifier) {
    // Each line appears only when its value is present. The theme locals are read inside each
    // branch, so a missing CustomTheme throws only when there is something to draw.
    Column(modifier = modifier) {
        val store = order.offlineStore
        if (store != null) {
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(text = store.name, color = colors.text.primary, style = typography.body.medium)
        }
        val purchaseDate = order.offlinePurchaseDate
        if (purchaseDate != null) {
            // The date is formatted from the value's date part and the time from the whole value,
            // then both are joined into one line.
            val text = formatLongDateRu(purchaseDate.date) + " в " + formatTime(purchaseDate)
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = text,
                modifier = Modifier.padding(top = 4.dp),
                color = colors.text.primary,
                style = typography.body.small,
            )
        }
    }
}

// ============================================================================
// SECTION: summary blocks
// ============================================================================

@Composable
fun OrderSummary(order: Order, modifier: Modifier) {
    // Unlike OrderInfoColumn, the title here is a fixed resource with no order id and no status
    // label.
    Column(modifier = modifier) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(2131952436),
                color = getCustomColors().text.primary,
                style = getCustomTypography().body.medium,
            )
            Spacer(Modifier.height(2.dp))
            Icon(painterResource(2131231252), contentDescription = null, tint = getCustomColors().icon.primary)
            Spacer(Modifier.weight(1f))
        }
        Spacer(Modifier.height(2.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // pluralStringResource gets the count twice: once to pick the plural form and once as
            // the format argument. Example: 3 products picks the form for 3 and puts 3 into the
            // text.
            Text(
                text = pluralStringResource(2131820560, order.products.size, order.products.size),
                color = getCustomColors().text.secondary,
                style = getCustomTypography().body.small,
            )
            Spacer(Modifier.width(4.dp))
            // The gift count and its leading dot appear only when there are gifts, so the row
            // reads products · price, or products · gifts · price.
            if (order.gifts.isNotEmpty()) {
                Box(Modifier.size(4.dp).background(getCustomColors().icon.secondary, CircleShape))
                Spacer(Modifier.width(4.dp))
                Text(
                    text = pluralStringResource(2131820555, order.gifts.size, order.gifts.size),
                    color = getCustomColors().text.secondary,
                    style = getCustomTypography().body.small,
                )
                Spacer(Modifier.width(4.dp))
            }
            Box(Modifier.size(4.dp).background(getCustomColors().icon.secondary, CircleShape))
            Spacer(Modifier.width(4.dp))
            Text(
                text = order.price.toString(),
                color = getCustomColors().text.secondary,
                style = getCustomTypography().body.medium,
            )
        }
    }
}

@Composable
fun PaymentStatusSection(
    order: Order,
    isPaymentEnabled: Boolean,
    canCancel: Boolean,
    canRepeat: Boolean,
    canChange: Boolean,
    canPay: Boolean,
    status: OrderStatus,
    onPayClick: () -> Unit,
    onChangePaymentClick: () -> Unit,
    onRepeatOrderClick: () -> Unit,
    modifier: Modifier,
) {
    // The pay button needs no running pay job and a payment that is not Payed. It also needs a
    // created order, an on-assembly order whose payment is possible, or any order flagged
    // waitForPayment. && binds tighter than ||, so isPossiblePay limits only the on-assembly case.
    // Example: a DeliveryStatus order with waitForPayment true that is still unpaid shows the
    // button.
    val orderStatus = order.status
    val showPayButton = canPay && order.payment.payment.status != PaymentStatus.Payed &&
        (orderStatus is OrderStatus.CreatedStatus ||
            orderStatus is OrderStatus.OnAssemblyStatus && order.payment.isPossiblePay ||
            order.waitForPayment)
    // Used only in the branch without a pay button, to hide the unpaid hint once the payment is
    // Payed.
    val isPaid = order.payment.payment.status == PaymentStatus.Payed

    val delivery = order.delivery
    Column(modifier = modifier) {
        if (delivery != null) {
            // Courier and Express share one title, and self-delivery formats its title with the
            // shop name. The when is an expression over OrderDelivery, so a new subtype must be
            // added here and in the address when below.
            val title = when (delivery) {
                is OrderDelivery.Courier, is OrderDelivery.Express -> stringResource(2131952442)
                is OrderDelivery.SelfDelivery -> stringResource(2131952463, delivery.shopName)
            }
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(text = title, color = colors.text.primary, style = typography.body.medium)
            val address = when (delivery) {
                is OrderDelivery.Courier -> delivery.deliveryAddress
                is OrderDelivery.Express -> delivery.deliveryAddress
                is OrderDelivery.SelfDelivery -> delivery.shopAddress
            }
            // An empty address string drops the second line entirely, leaving just the title above
            // the timeline.
            if (address.isNotEmpty()) {
                val addressTypography = LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                val addressColors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                Text(
                    text = address,
                    modifier = Modifier,
                    color = addressColors.text.primary,
                    style = addressTypography.body.small,
                )
            }
        }
        // The timeline is composed even when delivery is null. isPickup is then false, which gives
        // the three-step layout, and nothing is drawn at all when the status is inactive.
        OrderStatusTimeline(
            isPickup = delivery is OrderDelivery.SelfDelivery,
            status = order.status,
            modifier = Modifier
                // Lets the timeline extend over the horizontal padding.
                .layout { measurable, constraints ->
                    val extraWidth = 32.dp.roundToPx()
                    // Example at density 2: extraWidth is 64px, so the child may be up to maxWidth
                    // + 64 wide and is placed at x = -32.
                    val placeable = measurable.measure(
                        constraints.copy(maxWidth = constraints.maxWidth + extraWidth),
                    )
                    // The reported width stays within the constraints, so the parent sees no extra
                    // width and the placeable is shifted 16dp left over the padding.
                    layout(constraints.maxWidth, placeable.height) { placeable.place(-extraWidth / 2, 0) }
                }
                .padding(top = 4.dp),
        )
    }

    val payment = order.payment
    // The column above is always composed. The blocks below go straight into the caller's layout
    // as siblings that stack after it, and each reuses the caller's modifier, including its
    // horizontal and top padding.
    if (isPaymentEnabled) {
        // Payment is possible but the button is hidden (already paid, job running, or status not
        // eligible). A secondary hint shows only while unpaid, and once paid the row stays empty.
        if (!showPayButton) {
            Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
                if (!isPaid) {
                    val text = stringResource(2131952388)
                    val typography = LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                    val colors = LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    Text(text = text, color = colors.text.secondary, style = typography.body.medium)
                }
            }
        } else {
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val paymentStatus = payment.payment
            // A Pending payment whose status is AwaitingPayment gets one badge text. Every other
            // payment state that reaches this branch gets the other.
            val textRes = if (paymentStatus is app.orders.OrderItemStatus.Pending && paymentStatus.status == PaymentStatus.AwaitingPayment) {
                2131952438
            } else {
                2131952453
            }
            val text = stringResource(textRes)
            val borderColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            // The payment's status badge, with no click: PaymentActions below holds the pay button.
            Text(
                text = text,
                modifier = modifier.border(1.dp, borderColors.palette.accent).background(colors.palette.accent).padding(horizontal = 8.dp, vertical = 4.dp),
                color = Color.White,
                style = typography.body.medium,
            )
        }
    } else {
        // Without payment, only a Done order that has a completion date gets a line, with the date
        // in short format. Any other status, or a null date, leaves nothing.
        val completedText = if (status is OrderStatus.DoneStatus) {
            status.orderCompletionDate?.let { completedAt -> stringResource(2131952391, formatShortDate(completedAt.date)) }
        } else {
            null
        }
        if (completedText != null) {
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = completedText,
                modifier = modifier,
                color = colors.text.primary,
                style = typography.body.small,
            )
        }
    }
    // Always composed, after the status branches. showPayButton tells it whether to offer payment,
    // and the fifth argument is true only for orders with no offline store.
    PaymentActions(
        canRepeat,
        canCancel,
        canChange,
        showPayButton,
        order.offlineStore == null,
        onPayClick,
        onChangePaymentClick,
        onRepeatOrderClick,
    )
}

@Composable
fun OrderInfoColumn(order: Order, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title is formatted with the order id's value. The status label at the row's end
            // renders only for inactive statuses, because OrderStatusLabel checks isActive.
            Text(
                text = stringResource(2131952393, order.orderId.value),
                color = getCustomColors().text.primary,
                style = getCustomTypography().body.medium,
            )
            Spacer(Modifier.height(2.dp))
            Icon(painterResource(2131231252), contentDescription = null, tint = getCustomColors().icon.primary)
            // The weighted spacer takes the free width, so the status label that follows sits at
            // the end of the row.
            Spacer(Modifier.weight(1f))
            OrderStatusLabel(order.status)
        }
        Spacer(Modifier.height(2.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = pluralStringResource(2131820560, order.products.size, order.products.size),
                color = getCustomColors().text.secondary,
                style = getCustomTypography().body.small,
            )
            Spacer(Modifier.width(4.dp))
            if (order.gifts.isNotEmpty()) {
                Box(Modifier.size(4.dp).background(getCustomColors().icon.secondary, CircleShape))
                Spacer(Modifier.width(4.dp))
                Text(
                    text = pluralStringResource(2131820555, order.gifts.size, order.gifts.size),
                    color = getCustomColors().text.secondary,
                    style = getCustomTypography().body.small,
                )
                Spacer(Modifier.width(4.dp))
            }
            Box(Modifier.size(4.dp).background(getCustomColors().icon.secondary, CircleShape))
            Spacer(Modifier.width(4.dp))
            Text(
                text = order.price.toString(),
                color = getCustomColors().text.secondary,
                style = getCustomTypography().body.medium,
            )
        }
    }
}

@Composable
fun ProductImageRow(
    modifier: Modifier = Modifier,
    productImages: List<String?>,
    markUnavailable: Boolean,
    giftImages: List<String?>,
) {
    // Products come before gifts in one lazy row. Content padding insets the first and last tiles
    // while the items can still scroll to the edge.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // enabled is false only when markUnavailable is set and the entry is null. Quantity is
        // fixed at 1, so this strip never shows count badges.
        items(productImages) { image ->
            ProductItem(
                imageUrl = image,
                enabled = !markUnavailable || image != null,
                quantity = 1,
                isGift = false,
            )
        }
        items(giftImages) { image ->
            ProductItem(
                imageUrl = image,
                enabled = !markUnavailable || image != null,
                quantity = 1,
                isGift = true,
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CartProductsList(
    cartProducts: List<CartProduct>,
    availableGifts: List<CartGift>,
    unavailableGifts: List<CartGift>,
    availableProductsAndGifts: List<ProductAmount>,
    modifier: Modifier,
    isSelectable: Boolean = true,
    selected: Boolean? = null,
    onQuestionIconClick: () -> Unit,
    onOrderClick: () -> Unit,
) {
    // partitionByAvailability splits the cart against the amounts that can be ordered. The first
    // part fills the upper grid and the second fills the unavailable grid.
    val (available, unavailable) = cartProducts.partitionByAvailability(availableProductsAndGifts)
    // When selected is true, products is null and no tile gets the selection marker. Otherwise a
    // tile is marked when its product appears in cartProducts.
    val products = if (selected != null && selected) null else cartProducts

    val typography = LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    Text(
        text = stringResource(2131951898),
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp),
        style = typography.body.large,
    )
    // remember keyed on onOrderClick keeps one lambda instance across recompositions until the
    // callback itself changes.
    val onClick = remember(onOrderClick) { { onOrderClick() } }
    // The heading Text above is emitted into the caller's layout outside this Column, so it is not
    // part of the order click target.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
    ) {
        // Up to six tiles per line. Six 56dp tiles with five 8dp gaps need 6×56 + 5×8 = 376dp, and
        // a narrower row wraps sooner.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachRow = 6,
        ) {
            available.forEach { product ->
                ProductItem(
                    imageUrl = product.imageUrl,
                    enabled = true,
                    quantity = product.quantity,
                    isGift = false,
                    selected = products?.contains(product) == true,
                )
            }
            availableGifts.forEach { gift ->
                ProductItem(
                    imageUrl = gift.imageUrl,
                    enabled = true,
                    quantity = gift.quantity,
                    isGift = true,
                )
            }
        }
        // This block shows only in selectable mode and only when some product is unavailable.
        // Unavailable gifts alone never make it appear.
        if (unavailable.isNotEmpty() && isSelectable) {
            // One translucent tint is drawn with SrcAtop, so it colours only the image's own
            // pixels, and every unavailable tile shares it.
            val colorFilter = ColorFilter.tint(Color(0xCC757575), BlendMode.SrcAtop)
            Row(modifier = Modifier.padding(start = 16.dp, top = 24.dp)) {
                val sectionTypography = LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                Text(text = stringResource(2131951897), style = sectionTypography.body.large)
                Spacer(Modifier.width(4.dp))
                // The question icon has its own click handler with a ripple. It sits inside the
                // column's clickable, and the inner handler takes the tap, so onOrderClick does
                // not also fire.
                val interactionSource = remember { MutableInteractionSource() }
                Image(
                    painter = painterResource(2131231361),
                    contentDescription = null,
                    modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = ripple(),
                        onClick = onQuestionIconClick,
                    ),
                )
            }
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = 6,
            ) {
                // These tiles get both the colour filter and enabled false. A loaded image is
                // therefore tinted and also covered by ProductItem's half-transparent overlay.
                unavailable.forEach { product ->
                    ProductItem(
                        imageUrl = product.imageUrl,
                        enabled = false,
                        colorFilter = colorFilter,
                        quantity = product.quantity,
                        isGift = false,
                    )
                }
                unavailableGifts.forEach { gift ->
                    ProductItem(
                        imageUrl = gift.imageUrl,
                        enabled = false,
                        colorFilter = colorFilter,
                        quantity = gift.quantity,
                        isGift = true,
                    )
                }
            }
        }
    }
}

@Composable
fun OrderStatusTimeline(
    isPickup: Boolean,
    status: OrderStatus,
    modifier: Modifier,
) {
    // Inactive statuses draw nothing here; OrderStatusLabel shows those instead.
    if (status.isActive) {
        Row(
            modifier = modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            // Pickup has four steps, the last one able to show the storage deadline, and delivery
            // has three. One closing step is always added after the loop.
            val maxItems = if (isPickup) 4 else 3
            for (index in 0 until maxItems) {
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier = Modifier
                                .size(16.dp)
                                .border(1.dp, getCustomColors().icon.accent, CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            // status.order is the current step index. Earlier steps get an icon,
                            // the step equal to it gets a filled dot, and later steps stay an
                            // empty ring. Example: order 1 gives icon, dot, ring, ring.
                            if (index < status.order) {
                                Icon(
                                    painterResource(2131231279),
                                    contentDescription = null,
                                    modifier = Modifier.size(10.dp),
                                    tint = getCustomColors().icon.accent,
                                )
                            } else if (index == status.order) {
                                Box(Modifier.size(6.dp).background(getCustomColors().icon.accent, CircleShape))
                            }
                        }
                        // Every step, including the last one in the loop, is followed by a 100dp
                        // line, so each step is 116dp wide and the row depends on horizontal
                        // scrolling.
                        Box(
                            Modifier
                                .width(100.dp)
                                .height(1.dp)
                                .background(getCustomColors().icon.accent, RectangleShape),
                        )
                    }
                    val label = when (index) {
                        0 -> stringResource(2131952429)
                        // Step 1's label changes once the order has passed it, that is, when 1 <
                        // status.order.
                        1 -> stringResource(if (index < status.order) 2131952425 else 2131952432)
                        2 -> stringResource(2131952430)
                        else -> stringResource(2131952426)
                    }
                    Text(
                        text = label,
                        modifier = Modifier.padding(top = 4.dp),
                        color = getCustomColors().text.primary,
                        style = getCustomTypography().body.small,
                    )
                    // On pickup, step 3 shows the storage date only for AtPickupPointStatus with a
                    // date. The other pickup steps get a 20dp spacer, leaving room that line would
                    // otherwise take.
                    if (isPickup && index == 3) {
                        val storedUntil = (status as? OrderStatus.AtPickupPointStatus)?.orderStorageUntilDate?.let { date ->
                            formatShortDate(date)
                        }
                        if (storedUntil != null) {
                            Text(
                                text = stringResource(2131952427, storedUntil),
                                color = getCustomColors().text.secondary,
                                style = getCustomTypography().caption.regular,
                            )
                        }
                    } else if (isPickup) {
                        Spacer(Modifier.height(20.dp))
                    }
                }
            }
            // The closing step is an empty ring with no connector, never filled, whatever the
            // status.
            Column {
                val colors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                Box(
                    Modifier
                        .size(16.dp)
                        .border(1.dp, colors.icon.accent, CircleShape),
                )
                val text = stringResource(2131952431)
                val typography = LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                val textColors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                Text(text = text, color = textColors.text.primary, style = typography.body.small)
            }
        }
    }
}

@Composable
fun OrderStatusLabel(status: OrderStatus) {
    // Only inactive statuses get a label. The when still lists every OrderStatus subtype, active
    // ones included, because a when used as a value must be exhaustive.
    if (!status.isActive) {
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Box(Modifier.size(4.dp).background(colors.text.tertiary, CircleShape))
        Spacer(Modifier.width(4.dp))
        val label = when (status) {
            is OrderStatus.CreatedStatus -> stringResource(2131952429)
            is OrderStatus.OnAssemblyStatus -> stringResource(2131952432)
            is OrderStatus.DeliveryStatus -> stringResource(2131952430)
            is OrderStatus.ReturnedStatus -> stringResource(2131952433)
            is OrderStatus.CanceledStatus -> stringResource(2131952428)
            is OrderStatus.AtPickupPointStatus -> stringResource(2131952426)
            is OrderStatus.DoneStatus -> stringResource(2131952431)
            is OrderStatus.UnknownStatus -> stringResource(app.R.string.orders_status_unknown)
        }
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val textColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(text = label, color = textColors.text.primary, style = typography.body.small)
    }
}

@Composable
fun ProductItem(
    imageUrl: String?,
    enabled: Boolean,
    colorFilter: ColorFilter? = null,
    quantity: Int,
    isGift: Boolean,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    subtitle: String? = null,
) {
    // Each tile is fixed at 56dp wide, and a subtitle wraps within that width for at most two
    // lines.
    Column(
        modifier = modifier.width(56.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            val imageModifier = Modifier
                .size(56.dp)
                .background(getCustomColors().common.backgroundCard, RectangleShape)
            // This painter is both the loading placeholder and the error image. A gift uses the
            // first drawable even when selected, then selected tiles, then plain tiles.
            val placeholder = painterResource(if (isGift) 2131231353 else if (selected) 2131231354 else 2131231355)
            // A null URL skips loading and shows the placeholder alone, with no disabled overlay
            // whatever enabled is.
            if (imageUrl != null) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = imageModifier,
                    placeholder = placeholder,
                    error = placeholder,
                    contentScale = ContentScale.Crop,
                    colorFilter = colorFilter,
                )
                // A disabled tile gets a half-transparent grey layer over the image.
                // matchParentSize sizes it to the image box without changing the Box's own size.
                if (!enabled) {
                    Box(
                        Modifier
                            .graphicsLayer { alpha = 0.5f }
                            .background(Color(0xFF757575), RectangleShape)
                            .matchParentSize(),
                    )
                }
            } else {
                Image(painter = placeholder, contentDescription = null, modifier = imageModifier)
            }
            // The marker sits in the top-end corner, at half alpha when the tile is disabled.
            if (selected) {
                Icon(
                    painterResource(2131231310),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(2.dp)
                        .align(Alignment.TopEnd)
                        .size(16.dp)
                        .alpha(if (enabled) 1.0f else 0.5f),
                    tint = getCustomColors().icon.accent,
                )
            }
            // The count badge appears only above one, so single items and gifts show none. Its
            // background drops to half alpha when the tile is disabled.
            if (quantity > 1) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 3.dp, bottom = 3.dp)
                        .size(12.dp)
                        .background(
                            getCustomColors().common.negative.copy(alpha = if (enabled) 1.0f else 0.5f),
                            CircleShape,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = quantity.toString(),
                        color = getCustomColors().text.invert,
                        style = getCustomTypography().caption.extraSmallBold,
                    )
                }
            }
        }
        if (subtitle != null) {
            val style = getCustomTypography().caption.small
            // Disabled tiles use the disabled text colour, so a subtitle dims along with the image
            // overlay.
            val color = if (enabled) getCustomColors().text.primary else getCustomColors().text.disabled
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = 4.dp),
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = style,
            )
        }
    }
}
