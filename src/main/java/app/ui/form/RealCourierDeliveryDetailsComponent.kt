/*
 * Drives the courier delivery details form. Courier slots keyed by the delivery address are merged
 * with the cart items through DeliverySlotsMapper into slotsState. Choosing a slot stores it in
 * selectedSlotState. It then shows progress in loadingState while it updates the cart if needed,
 * selects the delivery type and refreshes the slots. The text controls start from the address
 * fields, and dismiss reads them back into a CourierDeliveryChosenEvent. A slot must be chosen
 * before dismiss, or dismiss emits nothing.
 */
package app.ui.form

import app.cart2.CartRepository
import com.arkivanov.decompose.ComponentContext
import app.ui.dialogControl
import app.ui.form.CourierDeliveryCallbacks.CourierDetailsEvent
import app.errors.ErrorHandler
import app.errors.safeLaunch
import ru.mobileup.kmm_form_validation.control.InputControl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import order_placement.CourierDeliverySlot
import order_placement.DeliveryAddress
import order_placement.DeliveryMethodDetails
import order_placement.DeliveryMethodType
import order_placement.ProductAmount
import app.orders2.OrderPlacementRepository
import app.replica.combine
import app.replica.withKey
import ru.mobileup.kmm_form_validation.options.ImeAction
import ru.mobileup.kmm_form_validation.options.KeyboardOptions
import ru.mobileup.kmm_form_validation.options.KeyboardType
import kotlinx.datetime.LocalDate
import app.ui.utils.inputControl
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.stateOf
import app.ui.utils.withProgress

class RealCourierDeliveryDetailsComponent(
    private val componentContext: ComponentContext,
    private val deliveryAddress: DeliveryAddress,
    private val cartRepository: CartRepository,
    private val orderPlacementRepository: OrderPlacementRepository,
    private val errorHandler: ErrorHandler,
    private val onOutput: (CourierDeliveryCallbacks.CourierDetailsEvent) -> Unit,
) : ComponentContext by componentContext, CourierDeliveryCallbacks {

    /**
     * This flow never receives a new value here, so it always holds the constructor's address. It
     * serves as the key for the slots replica and as the payload in clearSelection.
     */
    override val savedAddresses: StateFlow<DeliveryAddress> = MutableStateFlow(deliveryAddress)
    /**
     * Slots are fetched per address through the keyed replica. onScreenShown refreshes this keyed
     * instance, not the repository-wide replica.
     */
    private val courierSlotsFlow = orderPlacementRepository.courierSlotsReplica
        .withKey(
            savedAddresses,
        )

    /**
     * navigationSignal below exposes this same dialog control instance.
     */
    private val orderDialog = this.dialogControl("orderDialogControl")

    override val submitSignal = this.dialogControl("aboutUnavailableOrderDialogControl")

    override val navigationSignal = orderDialog

    private val cartState = orderPlacementRepository.cartItemsReplica

    /**
     * The basket replica is keyed with false and turned into lifecycle-bound state, with load
     * errors passed to errorHandler.
     */
    override val addressState =
        cartRepository.getKeyedBasket()
            .withKey(false)
            .stateOf(this, errorHandler)

    override val deliveryOptions = cartRepository.observeBasket().stateOf(this, errorHandler)

    /**
     * Until both replicas have data, slotsState has no data, and selectDeliverySlot stops before
     * changing anything.
     */
    override val slotsState =
        combine(
            courierSlotsFlow,
            cartState,
            DeliverySlotsMapper,
        ).stateOf(this, errorHandler)

    /**
     * Only setUiState writes this value. No code here reads it.
     */
    override val deliveryState = MutableStateFlow<LocalDate?>(null)
    override val selectedSlotState = MutableStateFlow<CourierDeliverySlot?>(null)

    // Progress state while a selected delivery slot is being applied
    override val loadingState = MutableStateFlow(false)

    // Address fields are pre-filled from the delivery address
    override val buttonLabel: InputControl =
        inputControl(
            deliveryAddress.apartment ?: "",
            maxLength = 10,
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
        )

    /**
     * Starts from the address entrance and allows up to 2 characters.
     */
    override val titleText =
        inputControl(
            deliveryAddress.entrance ?: "",
            maxLength = 2,
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
        )

    override val subtitleText =
        inputControl(
            deliveryAddress.floor ?: "",
            maxLength = 3,
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
        )

    /**
     * Starts from the intercom code and uses a Password keyboard type.
     */
    override val errorSignal =
        inputControl(
            deliveryAddress.intercomCode ?: "",
            maxLength = 10,
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
        )

    // Note field for delivery instructions
    override val helperText: InputControl =
        inputControl(
            maxLength = 1200,
            keyboardOptions =
                KeyboardOptions(
                    imeAction = ImeAction.Done,
                ),
        )

    override fun onScreenShown() {
        courierSlotsFlow.refresh()
    }

    /**
     * Emits a close request to the parent and does not refresh any slots itself.
     */
    override fun reloadSlots() {
        onOutput(CourierDetailsEvent.CloseRequestedEvent)
    }

    override fun selectDeliverySlot(slot: CourierDeliverySlot) {
        // The selection is stored before the coroutine starts, so dismiss can use it even if the
        // later repository calls fail.
        selectedSlotState.value = slot
        lifecycleCoroutineScope().safeLaunch(errorHandler) {
            withProgress(loadingState) {
                val deliverySummary = slotsState.value.data ?: return@withProgress
                slot ?: return@withProgress

                // Compare current cart items with what's in the new slot
                val productsChanged =
                    deliverySummary.products.any { product ->
                        val slotProduct = slot.availableProductsAndGifts.find { it.productId == product.id }
                        slotProduct == null || product.amount != slotProduct.amount
                    }

                // If products or quantities changed, update the cart before setting delivery method
                if (productsChanged) {
                    // Current product quantities and gift counts from the cart
                    val updatedProducts =
                        deliverySummary.products.mapNotNull { product ->
                            product.id?.let { productId ->
                                ProductAmount(productId, product.amount)
                            }
                        }
                    // Each gift entry counts as one unit per productId. For example, three gifts
                    // with productId G become ProductAmount(G, 3).
                    val updatedGifts =
                        deliverySummary.gifts
                            .groupBy { it.productId }
                            .map { (productId, gifts) ->
                                ProductAmount(productId, gifts.size)
                            }

                    val newCartItems = updatedProducts + updatedGifts
                    // The repository gets both the slot's available items and the current cart
                    // amounts.
                    orderPlacementRepository.updateCartItems(slot.availableProductsAndGifts, newCartItems)
                }

                // The checks run in order, so an "sfs" slot with delivery type "delivery" becomes
                // NBDCourierDelivery even when it is also express.
                val deliveryMethod =
                    when {
                        slot.fulfillmentTypeId == "sfs" && slot.deliveryTypeId == "delivery" ->
                            DeliveryMethodType.NBDCourierDelivery

                        slot.isExpress -> DeliveryMethodType.ExpressDelivery
                        else -> DeliveryMethodType.CourierDelivery
                    }
                orderPlacementRepository.selectDeliveryType(
                    type = deliveryMethod,
                    warehouse = slot.dispatchWarehouseId,
                )

                // Slots are refreshed only after the delivery type is set, still inside the
                // progress block.
                orderPlacementRepository.refreshCourierSlots()
            }
        }
    }

    override fun setUiState(date: LocalDate) {
        deliveryState.value = date
    }

    /**
     * Asks the parent for the address screen, pre-filled with the current address.
     */
    override fun clearSelection() {
        onOutput(CourierDetailsEvent.CourierAddressRequestedEvent(savedAddresses.value))
    }

    /**
     * Asks for the address screen with no address.
     */
    override fun navigateBack() {
        onOutput(CourierDetailsEvent.CourierAddressRequestedEvent(null))
    }

    /**
     * Without a selected slot, dismiss returns and emits nothing.
     */
    override fun dismiss() {
        val slot = selectedSlotState.value ?: return
        lifecycleCoroutineScope().safeLaunch(errorHandler) {
            // The repository is cleared before the event is emitted. If clear throws, safeLaunch
            // passes the error to errorHandler and no event is sent.
            orderPlacementRepository.clear()
            onOutput(
                CourierDetailsEvent.CourierDeliveryChosenEvent(
                    DeliveryMethodDetails.CourierDelivery(
                        deliveryAddress =
                            deliveryAddress.copy(
                                apartment = buttonLabel.value.value.takeIf { it.isNotEmpty() },
                                entrance = titleText.value.value.takeIf { it.isNotEmpty() },
                                floor = subtitleText.value.value.takeIf { it.isNotEmpty() },
                                intercomCode = errorSignal.value.value.takeIf { it.isNotEmpty() },
                            ),
                        courierDeliverySlot = slot,
                        commentForCourier = helperText.value.value,
                    ),
                ),
            )
        }
    }
}
