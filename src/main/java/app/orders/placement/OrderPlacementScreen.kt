/*
 * Builds the order placement screen from an OrderFinalizationComponent. PlacementShell puts a
 * titled toolbar, whose info icon calls onAboutBonusesProgramClick, above PlacementSummary.
 * PlacementSummary collects the component's flows, finds selected cart products missing from the
 * order and the gifts to offer, shows the cart through a load/error/content widget, and hosts the
 * payment method, bonuses and cart dialogs. PlacementContent lists the review items above the
 * order button. Screen data comes from the component's StateFlows, and user actions go back
 * through its method references.
 */
package app.orders.placement

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import cart.Cart
import app.cart.joinCartCheckoutData
import app.error.retry.ColorLazyItemLambda
import app.ui.utils.LoadableState
import app.cart.splitGifts
import app.cart.BonusesProgramDialog
import app.cart.showCartDialog as ShowCartDialog
import app.cart.ui.OrderFinalizationButton
import app.cart.ui.show as PaymentMethodSelection
import app.ui.insets.withBottomInsets
import app.toolbar.TitledToolbar as TitleToolbar
import app.ui.utils.withInsets
import app.banner2.LceWidget
import widgets.ScreenScaffold
import app.ui.widgets.ToolbarIcon

@Composable
fun PlacementShell(
    component: OrderFinalizationComponent,
    modifier: Modifier = Modifier
) {
    ScreenScaffold(
        modifier.withInsets(),
        {
            TitleToolbar(title = stringResource(R.string.orderPlacement_topBar_title)) {
                // The bonuses dialog further down is handed the same onAboutBonusesProgramClick
                // callback.
                ToolbarIcon(R.drawable.bonusapp_icon_info) { component.onAboutBonusesProgramClick() }
            }
        },
    ) {
        PlacementSummary(component)
    }
}

@Composable
fun PlacementSummary(component: OrderFinalizationComponent) {
    // cartState holds the cart being ordered, and fullCartState holds the full cart. The
    // cart-changed dialog compares the two.
    val cartState by component.cartState.collectAsState()
    val fullCartState by component.fullCartState.collectAsState()
    val paymentMethodsLoading by component.isPaymentMethodConfirmInProgress.collectAsState()
    val pendingPaymentMethod by component.dialogPaymentMethod.collectAsState()

    // Null until the order cart loads; the checks below then treat it as an empty list.
    val selectedToOrderBeforeChange =
        cartState.data?.products?.filter { it.isSelected }
    val products = fullCartState.data?.products ?: emptyList()
    val cartLoadedItems = component.cartSummaryState.collectAsState().value.data?.products ?: emptyList()
    // Only the second list of the joined pair is used.
    val loadedProductsInCart =
        joinCartCheckoutData(
            products,
            cartLoadedItems
        ).second
    // Selected cart products that are missing from the order
    val notInCart = loadedProductsInCart.filter { product ->
        (selectedToOrderBeforeChange ?: emptyList()).none { it.productId == product.productId }
    }.filter { it.isSelected }
    // Destructured by position from the pair splitGifts returns; an unloaded order cart yields an
    // empty gift list.
    val (orderedGifts, notSelectedGifts) =
        splitGifts(cartState.data?.gifts ?: emptyList())

    // Only the cart body waits on the load state; the dialogs below are composed in every state,
    // and retry calls onRefresh.
    LceWidget(cartState, onRetryClick = component::onRefresh) { cart, _ ->
        PlacementContent(cart, component)
    }
    PaymentMethodSelection(
        Modifier.padding(top = 60.dp),
        pendingPaymentMethod,
        paymentMethodsLoading,
        component.paymentMethodsDialogControl,
        component::onPaymentMethodSelected,
        component::onConfirmPaymentMethodClick,
    )
    // accrue is null while bonusesState holds null.
    BonusesProgramDialog(component.bonusesDialogControl, component.bonusesState.collectAsState().value?.accrue, component::onAboutBonusesProgramClick)

    val orderedProducts = selectedToOrderBeforeChange ?: emptyList()
    // Without any gifts in the order, the full cart's gifts are offered
    val availableGifts = if (notSelectedGifts.isEmpty() && orderedGifts.isEmpty()) {
        // Also empty when the full cart is not loaded.
        fullCartState.data?.gifts ?: emptyList()
    } else {
        // Taken once the order has any gift, so one ordered gift with none unselected gives an
        // empty list, not the full cart's gifts.
        notSelectedGifts
    }
    val focusManager = LocalFocusManager.current
    // Shown through orderDialogControl with the lists worked out above.
    ShowCartDialog(
        component.orderDialogControl,
        orderedProducts,
        orderedGifts,
        notInCart,
        availableGifts,
        focusManager,
        currentComposer,
        0,
    )
}

@Composable
private fun PlacementContent(cart: Cart, component: OrderFinalizationComponent) {
    // Remembered here so the scroll position survives recomposition.
    val listState = rememberLazyListState()
    val focusManager = LocalFocusManager.current

    val address by component.deliveryMethodState.collectAsState()
    val recipient by component.recipientInfoState.collectAsState()
    val bonuses by component.bonusesState.collectAsState()
    val isOrderInProgress by component.isOrderInProgress.collectAsState()
    val delivery by component.deliveryMethodState.collectAsState()
    val pickupPoint by component.deliveryMethodState.collectAsState()
    val comment by component.deliveryMethodState.collectAsState()
    val selectedPaymentMethod by component.paymentMethodState.collectAsState()
    // The whole cart load state, handed to the order button as its prices.
    val prices by component.cartState.collectAsState()
    // The cart's applied promo code fills the review's field (and an empty one clears it).
    LaunchedEffect(cart.promoCode) { ColorLazyItemLambda(2, component)(LoadableState(data = cart)) }

    Column {
        // weight(1f) gives the list the Column's remaining height, keeping the button below it on
        // screen; a tap anywhere in the list clears focus from any text field.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .pointerInput(Unit) { detectTapGestures { focusManager.clearFocus() } },
            state = listState,
        ) {
            orderPlacementItems(
                cart,
                component,
                delivery,
                address,
                selectedPaymentMethod,
                recipient,
                bonuses,
                focusManager,
                pickupPoint,
                comment,
            )
        }
        // Sits outside the list, so it stays visible while the list scrolls; pressing it calls
        // onOrderClick.
        OrderFinalizationButton(
            component::onOrderClick,
            selectedPaymentMethod,
            prices,
            delivery.price,
            isOrderInProgress,
            Modifier.fillMaxWidth().padding(12.dp).withBottomInsets(),
        )
    }
}
