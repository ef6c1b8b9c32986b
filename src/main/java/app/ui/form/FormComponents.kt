/*
 * Draws a courier delivery form with Jetpack Compose. showComponentDetails collects the
 * component's state flows for the chosen date, chosen slot, cart, saved address and slots, then
 * groups the slots by date and picks a default slot. It also splits the selected cart items into
 * those the effective slot delivers and the rest. The results go to showSummaryCard, which lays
 * out the address block, the InputControl fields, the date and slot chips from showItemList, a
 * notice and the item list. The user's choices go back only through the component's callbacks, and
 * the updated flows drive recomposition. Several composables throw when no theme provides
 * LocalCustomColors or LocalTypography.
 */
package app.ui.form

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.datetime.LocalDate
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.pluralStringResource
import app.R
import app.banner2.ClickableIconButton
import app.banner2.LceWidget
import app.cart.splitGifts
import app.toolbar.TitledToolbar
import app.toolbar.ToolbarStyle
import app.ui.textfield.TextFieldStyle
import app.widgets.AppButton
import catalog2.Money
import order_placement.ProductsGiftsAndCourierSlots
import app.ui.utils.LoadableState
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.theme.getCustomColors
import app.theme.getCustomTypography
import cart.Cart
import order_placement.CourierDeliverySlot
import order_placement.DeliveryAddress
import order_placement.ProductAmount
import widgets.ScreenScaffold as AppScaffold
import app.ui.textfield.AppTextFieldWithState as AppTextField
import ru.mobileup.kmm_form_validation.control.InputControl

/**
 * Draws a row with an icon and text on a tinted background. isActive picks both the background and
 * the icon tint. It throws if the custom colors or typography are missing from the composition.
 */
@Composable
fun showCaption(text: String, modifier: Modifier, isActive: Boolean = true) {
    val background = if (isActive) {
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        colors.fill.greyMuted // GUESS: hint.selectedBackground
    } else {
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        colors.common.backgroundCard // GUESS: hint.background
    }
    // background comes before padding in the chain, so the fill also covers the 12 dp by 8 dp
    // padded area around the icon and text.
    Row(modifier = modifier.background(background, RectangleShape).padding(horizontal = 12.dp, vertical = 8.dp)) {
        val tint = if (isActive) {
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            colors.icon.attention // GUESS: hint.icon
        } else {
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            colors.icon.primary
        }
        Icon(painter = painterResource(2131231244), contentDescription = null, tint = tint)
        Spacer(Modifier.width(12.dp))
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val textStyle = typography.body.small
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(text = text, color = colors.text.primary, style = textStyle)
    }
}

/**
 * Root composable of the form. The casts give the collected flows the value types the rest of the
 * function reads. Because generic casts are unchecked, a mismatch would only fail where a value is
 * used, not at the cast.
 */
@Composable
@Suppress("UNCHECKED_CAST")
fun showComponentDetails(component: CourierDeliveryCallbacks, modifier: Modifier = Modifier) {
    val selectedDate = component.deliveryState.collectAsState() as androidx.compose.runtime.State<LocalDate?>
    val selectedSlot = component.selectedSlotState.collectAsState() as androidx.compose.runtime.State<CourierDeliverySlot?>
    val cartState = component.deliveryOptions.collectAsState() as androidx.compose.runtime.State<LoadableState<Cart>>
    val addressState = component.savedAddresses.collectAsState()
    val slotsState = component.slotsState.collectAsState() as androidx.compose.runtime.State<LoadableState<ProductsGiftsAndCourierSlots>>
    // While the slots are not loaded, data is null, so slots, products and gifts fall back to
    // empty lists and no date or slot exists yet.
    val slots = slotsState.value.data?.slots ?: emptyList()
    val selectedItems = cartState.value.data?.products?.filter { it.isSelected }
    // groupByTo into a LinkedHashMap keeps each date in the order it first appears, so slots dated
    // A, B, A give the keys [A, B]. That order sets the chip order and decides which date
    // firstOrNull picks as the fallback. No key ever maps to an empty list.
    val slotsByDate = slots.groupByTo(LinkedHashMap()) { it.date }
    val products = slotsState.value.data?.products ?: emptyList()
    val gifts = slotsState.value.data?.gifts ?: emptyList()
    // Recomputed whenever products or gifts change, because remember is keyed on them.
    // Products whose product is null are dropped, and each
    // gift counts as an amount of 1. Example: products with amounts 2 and 3 plus one gift give [2,
    // 3, 1].
    val initialAmounts = remember(products, gifts) {
        products.mapNotNull { product ->
            product.id?.let { ProductAmount(it, product.amount) }
        } + gifts.map { ProductAmount(it.productId, 1) }
    }
    // GUESS: no date chosen yet means the first date that has slots.
    val date = selectedDate.value ?: slotsByDate.keys.firstOrNull()
    // Defaults to the slot of the selected date that holds the most products.
    val defaultSlot = remember {
        // Without a key, remember computes this only on first composition. maxBy is safe here
        // because groups are never empty, and ?. yields null when the date has no entry. On a tie
        // maxBy keeps the first slot: sums 3, 5, 5 pick the second slot.
        mutableStateOf(slotsByDate[date]?.maxBy { slot -> slot.availableProductsAndGifts.sumOf { it.amount } })
    }
    // Recomputes the default slot when the effective date changes, which the unkeyed remember
    // above cannot do. The effect runs after composition, so the frame right after a date change
    // still uses the old default. A new slot list for the same date does not trigger it.
    LaunchedEffect(date) {
        defaultSlot.value = slotsByDate[date]?.maxBy { slot -> slot.availableProductsAndGifts.sumOf { it.amount } }
    }
    val items = selectedItems ?: emptyList()
    // A slot the user picked always wins over the computed default.
    val slot = selectedSlot.value ?: defaultSlot.value
    // With no slot at all, the split uses initialAmounts, so any selected product that appears
    // there with an amount above zero counts as delivered. Products with amounts 2 and 0 give one
    // delivered item and one left out.
    val (itemsInSlot, itemsOutOfSlot) = splitItemsBySlot(items, slot?.availableProductsAndGifts ?: initialAmounts)
    val (availableGifts, unavailableGifts) = splitGifts(cartState.value.data?.gifts ?: emptyList())
    // The bottom bar gets the raw selectedSlot rather than the default, so its button stays hidden
    // until the user picks a slot. LceWidget gets the slots state and reloadSlots for retry. Its
    // content lambda ignores both arguments and uses the values computed above. Each recomposition
    // passes a fresh copy of slotsByDate.
    AppScaffold(
        modifier = modifier,
        topBar = { OrderFormTopBar(component) },
        bottomBar = { OrderFormBottomBar(selectedDate.value, selectedSlot.value, component) },
    ) { LceWidget(slotsState.value, onRetryClick = component::reloadSlots) { _, _ ->
        showSummaryCard(
            modifier = Modifier,
            selectedDate = date,
            selectedSlot = selectedSlot.value,
            address = addressState.value,
            apartment = component.buttonLabel,
            entrance = component.titleText,
            floor = component.subtitleText,
            intercom = component.errorSignal,
            comment = component.helperText,
            items = itemsInSlot,
            unavailableItems = itemsOutOfSlot,
            gifts = availableGifts,
            addressClickListener = component::clearSelection, // GUESS: the address row goes back to the address step with it
            addressEditListener = component::navigateBack, // GUESS: the cross goes back with no address
            dateSelectionListener = component::setUiState,
            slotSelectionListener = component::selectDeliverySlot,
            slotsByDate = LinkedHashMap<LocalDate, List<CourierDeliverySlot>>(slotsByDate),
            defaultSlot = defaultSlot.value,
            defaultAmounts = initialAmounts,
        )
    } }
}

/** The screen's toolbar: its title and a close icon. */
@Composable
private fun OrderFormTopBar(component: CourierDeliveryCallbacks) {
    // Transparent toolbar titled from a string resource. The close icon's click goes to
    // component::reloadSlots, the same callback LceWidget uses for retry.
    TitledToolbar(title = stringResource(R.string.address_title_text), mode = ToolbarStyle.Transparent, actions = {
        // GUESS: the close icon asks to close the step (CloseRequestedEvent).
        ClickableIconButton(iconResId = R.drawable.ic_close, onClick = component::reloadSlots)
    })
}

/** Once a slot is chosen, the button that takes the delivery with the slot's price. */
@Composable
private fun OrderFormBottomBar(selectedDate: LocalDate?, selectedSlot: CourierDeliverySlot?, component: CourierDeliveryCallbacks) {
    // Delegated by-collection, so a change in the loading flow recomposes only this bar and
    // reaches AppButton's loading flag.
    val loading by component.loadingState.collectAsState()
    // The last chosen price stays on the button while it hides.
    val price = remember { mutableStateOf<Money?>(null) }
    // Keeps the last non-null price. While AnimatedVisibility plays the exit, selectedSlot is
    // already null but the button is still drawn, so without this value the text would format a
    // null price. The effect runs after composition, so the text also reads selectedSlot?.price
    // directly to show a new price in the first frame.
    LaunchedEffect(selectedSlot) { if (selectedSlot != null) price.value = selectedSlot.price }
    AnimatedVisibility(visible = selectedSlot != null) {
        // The slot's Money is turned into text with toString and passed as the format argument of
        // the resource. A tap goes to component::dismiss.
        AppButton(
            text = stringResource(R.string.edit_address, (selectedSlot?.price ?: price.value).toString()),
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            onClick = component::dismiss,
            loading = loading,
        )
    }
}

/** The selected cart items split by the slot's amounts: those it delivers, then the rest. */
private fun splitItemsBySlot(items: List<Cart.Product>, amounts: List<ProductAmount>): Pair<List<Cart.Product>, List<Cart.Product>> =
    items.partition { item -> amounts.any { it.productId == item.productId && it.amount > 0 } }

/** A date's chip: its day and month, weekday, and how many of the items its fullest slot takes. */
@Composable
private fun DeliveryDateChip(
    date: LocalDate,
    slots: List<CourierDeliverySlot>,
    items: List<Cart.Product>,
    context: android.content.Context,
    totalAmount: Int,
    selected: Boolean,
    onDateSelect: (LocalDate) -> Unit,
    onSlotSelect: (CourierDeliverySlot) -> Unit,
) {
    // maxBy would throw on an empty list. Callers pass values of slotsByDate, which are never
    // empty. This chip's slot is the one whose availableProductsAndGifts amounts add up to the
    // most.
    val fullest = slots.maxBy { slot -> slot.availableProductsAndGifts.sumOf { it.amount } }
    // Adds up the fullest slot's amounts only for products that appear among the items with a
    // nonzero amount. For example, with slot amounts A:2, B:3 and a gift G:1, and items A and B,
    // taken is 5, because G is not among the items.
    val taken = fullest.availableProductsAndGifts.sumOf { amount ->
        if (items.any { it.productId == amount.productId && it.amount != 0 }) amount.amount else 0
    }
    // The arrays are indexed from zero: monthNumber 1 to 12 maps to 0 to 11, and dayOfWeek.value,
    // 1 for Monday through 7 for Sunday, maps to 0 to 6. The month array needs at least 12 entries
    // and the weekday array at least 7, or these reads throw.
    val month = context.resources.getStringArray(R.array.delivery_interval_months_gp_labels)[date.monthNumber - 1]
    val weekday = context.resources.getStringArray(R.array.delivery_interval_day_of_week_labels)[date.dayOfWeek.value - 1]
    // The plural form follows totalAmount and is formatted with taken and totalAmount. The label
    // shows only when the items add up to more than one unit. A tap selects the date and then its
    // fullest slot, so choosing a date also picks a slot.
    ChipSelectorColumn(
        title = "${date.dayOfMonth} $month",
        subtitle = weekday,
        label = pluralStringResource(R.plurals.delivery_interval_amount_label, totalAmount, taken, totalAmount),
        showLabel = totalAmount > 1,
        selected = selected,
        showBadge = slots.any { it.isExpress },
        isCompact = true,
        onClick = { onDateSelect(date); onSlotSelect(fullest) },
    )
}

/** The selected date's slots: interval, price (or free) and how many of the items each takes. */
@Composable
private fun DeliverySlots(
    slots: List<CourierDeliverySlot>,
    totalAmount: Int,
    selectedSlot: CourierDeliverySlot?,
    items: List<Cart.Product>,
    onSlotSelect: (CourierDeliverySlot) -> Unit,
) {
    // A horizontally scrolling row of the selected date's slots, in the order they come in, spaced
    // 8 dp apart.
    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(slots) { slot ->
            val taken = slot.availableProductsAndGifts.sumOf { amount ->
                if (items.any { it.productId == amount.productId && it.amount != 0 }) amount.amount else 0
            }
            // A price equal to Money.ZERO shows a resource string instead of the amount. selected
            // compares with ==, so the slot's equals decides which chip is highlighted.
            ChipSelectorColumn(
                title = "${slot.deliveryIntervalFrom}-${slot.deliveryIntervalTo}",
                subtitle = if (slot.price == Money.ZERO) stringResource(R.string.toolbar_title_memberships_free) else slot.price.toString(),
                label = pluralStringResource(R.plurals.delivery_interval_amount_label, totalAmount, taken, totalAmount),
                showLabel = totalAmount > 1,
                selected = slot == selectedSlot,
                onClick = { onSlotSelect(slot) },
            )
        }
    }
}

/**
 * The order's items with the amounts the slot takes, the items it can't take (when a slot is
 * chosen) and the gifts.
 */
@Composable
private fun CartProductsList(
    items: List<Cart.Product>,
    unavailableItems: List<Cart.Product>,
    gifts: List<Cart.Gift>,
    amounts: List<ProductAmount>,
    modifier: Modifier,
    showUnavailable: Boolean,
    slotChosen: Boolean,
) {
    // Resolved once and shared by every line of the list.
    val colors = getCustomColors()
    val typography = getCustomTypography()
    Column(modifier = modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items.forEach { item ->
            val amount = amounts.firstOrNull { it.productId == item.productId }?.amount ?: item.amount
            Text(text = "${item.description} × $amount", color = colors.text.primary, style = typography.body.regular)
        }
        // Both flags come from selectedSlot != null in showSummaryCard, so items left out by the
        // default slot are never shown greyed. Only a slot the user picked shows them.
        if (showUnavailable && slotChosen) unavailableItems.forEach { item ->
            Text(text = item.description, color = colors.text.disabled, style = typography.body.regular)
        }
        // Gifts are listed whether or not a slot is chosen.
        gifts.forEach { gift -> Text(text = gift.name, color = colors.text.secondary, style = typography.body.small) }
    }
}


/**
 * Shows the date chips, or a text when there are no dates, and below them the chosen date's slots.
 * totalAmount is the sum of the items' cart amounts and feeds every chip's label.
 */
@Composable
fun showItemList(
    modifier: Modifier,
    selectedDate: LocalDate?,
    selectedSlot: CourierDeliverySlot?,
    items: List<Cart.Product>,
    slotsByDate: LinkedHashMap<LocalDate, List<CourierDeliverySlot>>,
    onDateSelect: (LocalDate) -> Unit,
    onSlotSelect: (CourierDeliverySlot) -> Unit,
) {
    val context = LocalContext.current
    val totalAmount = items.sumOf { it.amount }
    Column(modifier = modifier) {
        // An empty map means there are no slots at all, so a tertiary-colored resource text takes
        // the place of the chips.
        if (slotsByDate.isNotEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Keys keep the slot order from showComponentDetails. showSummaryCard passes the
                // fallback date there, so the first date shows as selected before the user taps
                // one.
                items(slotsByDate.keys.toList()) { date ->
                    DeliveryDateChip(
                        date = date,
                        slots = slotsByDate.getValue(date),
                        items = items,
                        context = context,
                        totalAmount = totalAmount,
                        selected = date == selectedDate,
                        onDateSelect = onDateSelect,
                        onSlotSelect = onSlotSelect,
                    )
                }
            }
        } else {
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val textStyle = typography.body.medium
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = stringResource(2131951896),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colors.text.tertiary,
                style = textStyle,
            )
        }
        // A null or unknown selectedDate yields null, and the slot row collapses.
        val slots = slotsByDate[selectedDate]
        AnimatedVisibility(
            visible = slots != null,
            enter = expandVertically(expandFrom = Alignment.Top),
            exit = shrinkVertically(shrinkTowards = Alignment.Top),
        ) {
            // orEmpty is needed because AnimatedVisibility keeps composing its content during the
            // exit, when slots is already null.
            DeliverySlots(slots.orEmpty(), totalAmount, selectedSlot, items, onSlotSelect)
        }
    }
}

/**
 * Lays out the whole scrolling form: the address card, four paired address fields, the date and
 * slot pickers, a notice for a slot that cannot take everything, the item list and a comment
 * field. It holds no state of its own, and every change goes out through the listener parameters.
 */
@Composable
fun showSummaryCard(
    modifier: Modifier,
    selectedDate: LocalDate?,
    selectedSlot: CourierDeliverySlot?,
    address: DeliveryAddress?,
    apartment: InputControl,
    entrance: InputControl,
    floor: InputControl,
    intercom: InputControl,
    comment: InputControl,
    items: List<Cart.Product>,
    unavailableItems: List<Cart.Product>,
    gifts: List<Cart.Gift>,
    addressClickListener: () -> Unit,
    addressEditListener: () -> Unit,
    dateSelectionListener: (LocalDate) -> Unit,
    slotSelectionListener: (CourierDeliverySlot) -> Unit,
    slotsByDate: LinkedHashMap<LocalDate, List<CourierDeliverySlot>>,
    defaultSlot: CourierDeliverySlot?,
    defaultAmounts: List<ProductAmount>,
) {
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        Text(
            text = stringResource(2131951889),
            modifier = Modifier.padding(top = 16.dp).padding(horizontal = 16.dp),
            style = getCustomTypography().body.large,
        )
        // The whole card calls addressClickListener on a tap. The trailing icon has its own
        // clickable, which takes taps on the icon so they do not also reach the card.
        Row(
            modifier = Modifier.padding(top = 16.dp).padding(horizontal = 16.dp).fillMaxWidth()
                .background(getCustomColors().common.backgroundCard /* GUESS: surface.primary */, RectangleShape)
                .clickable { addressClickListener() }
                .padding(vertical = 9.dp)
                .padding(start = 16.dp, end = 12.dp),
        ) {
            Column(
                modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                val labelText = stringResource(2131951883)
                val labelStyle = getCustomTypography().caption.small
                Text(text = labelText, modifier = Modifier, color = getCustomColors().text.secondary, style = labelStyle)
                val addressStyle = getCustomTypography().body.regular
                // A null address shows an empty line. Otherwise the address's toString is shown as
                // is.
                Text(text = address?.toString().orEmpty(), modifier = Modifier, color = getCustomColors().text.primary, style = addressStyle)
            }
            Icon(
                painter = painterResource(2131231290),
                contentDescription = null,
                modifier = Modifier.padding(start = 2.dp).wrapContentSize()
                    .clickable { addressEditListener() }
                    .padding(6.dp)
                    .align(Alignment.CenterVertically),
            )
        }
        // Each field has weight 1f, so the two fields in a row split the width minus the 12 dp
        // spacer evenly.
        Row(modifier = Modifier.padding(top = 12.dp).padding(horizontal = 16.dp).fillMaxWidth()) {
            AppTextField(inputControl = apartment, modifier = Modifier.weight(1f), label = stringResource(2131951884))
            Spacer(Modifier.width(12.dp))
            AppTextField(inputControl = entrance, modifier = Modifier.weight(1f), label = stringResource(2131951890))
        }
        Row(modifier = Modifier.padding(top = 12.dp).padding(horizontal = 16.dp).fillMaxWidth()) {
            AppTextField(inputControl = floor, modifier = Modifier.weight(1f), label = stringResource(2131951892))
            Spacer(Modifier.width(12.dp))
            AppTextField(inputControl = intercom, modifier = Modifier.weight(1f), label = stringResource(2131951895))
        }
        Text(
            text = stringResource(2131951888),
            modifier = Modifier.padding(top = 32.dp).padding(horizontal = 16.dp),
            style = getCustomTypography().body.large,
        )
        showItemList(
            modifier = Modifier.padding(top = 16.dp),
            selectedDate = selectedDate,
            selectedSlot = selectedSlot,
            items = items,
            slotsByDate = slotsByDate,
            onDateSelect = { dateSelectionListener(it) },
            onSlotSelect = { slotSelectionListener(it) },
        )
        // Uses the same effective slot as the split in showComponentDetails. slideInVertically {
        // -it } starts the notice one full height above its place, so it drops in from above and
        // slides back up on exit.
        val visibleSlot = selectedSlot ?: defaultSlot
        AnimatedVisibility(
            visible = visibleSlot != null && !visibleSlot.isAllProductsAvailable,
            enter = slideInVertically { -it },
            exit = slideOutVertically { -it },
            content = CourierDeliveryConstants.animatedNoticeComposable,
        )
        val listSlot = selectedSlot ?: defaultSlot
        // The arguments are positional: the two booleans are showUnavailable and slotChosen, and
        // both get selectedSlot != null. The amounts fall back to defaultAmounts, the same
        // fallback used for the split.
        CartProductsList(
            items,
            unavailableItems,
            gifts,
            listSlot?.availableProductsAndGifts ?: defaultAmounts,
            Modifier.padding(top = 16.dp),
            selectedSlot != null,
            selectedSlot != null,
        )
        // A text area that grows from 2 to 4 lines, bound to the comment InputControl.
        AppTextField(
            inputControl = comment,
            modifier = Modifier.padding(16.dp),
            label = stringResource(2131951886),
            style = TextFieldStyle.TextArea,
            minLines = 2,
            maxLines = 4,
        )
    }
}

/**
 * One selectable chip used for both dates and slots. It shows a title, a subtitle and an animated
 * label, and it can carry a badge over its top edge. isCompact puts the title and subtitle on one
 * row. A selected chip gets a border, and an unselected one gets a fill.
 */
@Composable
fun ChipSelectorColumn(
    title: String,
    subtitle: String,
    label: String,
    showLabel: Boolean,
    selected: Boolean,
    showBadge: Boolean = false,
    isCompact: Boolean = false,
    onClick: () -> Unit,
) {
    // clickable comes after padding, so the 8 dp above and below the chip is not part of the touch
    // area.
    Box(modifier = Modifier.padding(vertical = 8.dp).clickable { onClick() }) {
        // The chip is at least 44 dp wide. A selected chip has only a 1 dp border in the primary
        // text color and no fill.
        val chipModifier = Modifier.widthIn(min = 44.dp).let { base ->
            if (selected) {
                val colors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                base.border(1.dp, colors.text.primary, RectangleShape)
            } else {
                val colors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                base.background(colors.common.backgroundCard, RectangleShape) // GUESS: surface.primary
            }
        }
        Box(modifier = chipModifier, contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (isCompact) {
                    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                        val typography = LocalTypography.current
                            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                        Text(text = title, textAlign = TextAlign.Center, style = typography.body.regular)
                        val subtitleTypography = LocalTypography.current
                            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                        // FontWeight(250) sits between ExtraLight (200) and Light (300). The font
                        // used must support such a weight for it to look different.
                        val subtitleStyle = subtitleTypography.caption.medium.copy(fontWeight = FontWeight(250))
                        val colors = LocalCustomColors.current
                            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                        Text(
                            text = subtitle,
                            modifier = Modifier.padding(start = 2.dp),
                            color = colors.text.secondary,
                            textAlign = TextAlign.Center,
                            style = subtitleStyle,
                        )
                    }
                } else {
                    val typography = LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                    Text(text = title, textAlign = TextAlign.Center, style = typography.body.regular)
                    val subtitleTypography = LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                    val subtitleStyle = subtitleTypography.caption.medium.copy(fontWeight = FontWeight(250))
                    val colors = LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    Text(
                        text = subtitle,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = colors.text.secondary,
                        textAlign = TextAlign.Center,
                        style = subtitleStyle,
                    )
                }
                // A label shows only when showLabel is set, and it is hidden on a selected compact
                // chip. A selected date chip, which is compact, drops its label. A selected slot
                // chip, which is not compact, keeps it.
                val labelVisible = (!selected || !isCompact) && showLabel
                AnimatedVisibility(
                    visible = labelVisible,
                    enter = expandIn() + fadeIn(),
                    exit = shrinkOut() + fadeOut(),
                ) {
                    Text(text = label)
                }
            }
        }
        if (showBadge) {
            // Starts at 0, so the badge is not lifted in the first frame. onTextLayout then stores
            // the measured height. The offset lambda reads it during placement, so a change moves
            // the badge without recomposing the chip.
            val badgeHeight = remember { mutableIntStateOf(0) }
            val surfaceColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val gradientColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val badgeText = stringResource(2131951891)
            val textColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            // The gradient background is drawn over the plain backgroundCard fill, so the fill
            // shows only where the gradient is transparent. The text is 7 sp on an 8 sp line, with
            // 4 dp by 2 dp padding.
            Text(
                text = badgeText,
                // Lifts the badge by half of its measured height above the chip's top edge.
                modifier = Modifier.align(Alignment.TopCenter)
                    .offset { IntOffset(0, -badgeHeight.intValue / 2) }
                    .background(surfaceColors.common.backgroundCard, RectangleShape) // GUESS: surface.primary
                    
                    .background(gradientColors.gradient.primary)
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = textColors.text.invert, // GUESS: text.onAccent
                onTextLayout = { badgeHeight.intValue = it.size.height },
                style = TextStyle(
                    fontSize = 7.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily.Default, // GUESS: the app's font family
                    lineHeight = 8.sp,
                ),
            )
        }
    }
}
