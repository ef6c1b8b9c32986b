package app.ui.form

import app.cart2.CartRepository
import com.arkivanov.decompose.ComponentContext
import dialogs.showDismissibleDialog
import app.errors.ErrorHandler
import app.errors.safeLaunch
import formcontrol.FormFieldComponent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import order_placement.CourierDeliverySlot
import order_placement.DeliveryAddress
import order_placement.DeliveryType
import order_placement.ExtraDetails
import order_placement.ProductAmount
import app.orders2.OrderPlacementRepository
import replica.combine
import replica.getCourierSlots
import replica.withSelection
import textfield.FieldOptions
import textfield.ImeAction
import textfield.KeyboardType
import time.Date
import utils.FormFieldFactory
import utils.scope
import app.ui.utils.stateOf
import utils.withProgress

/**
 * Courier delivery details screen. Results leave only through onOutput; slot selection also
 * updates the cart and delivery method in orderPlacementRepository.
 */
class RealCourierDeliveryDetailsComponent(
    private val componentContext: ComponentContext,
    private val deliveryAddress: DeliveryAddress,
    private val cartRepository: CartRepository,
    private val orderPlacementRepository: OrderPlacementRepository,
    private val errorHandler: ErrorHandler,
    private val onOutput: (CourierDeliveryCallbacks.CourierDetailsEvent) -> Unit,
) : ComponentContext by componentContext, CourierDeliveryCallbacks {

    /**
     * Fixed to the constructor address and never reassigned here, so the courier slots below are
     * always fetched for that one address.
     */
    override val deliveryAddressState: StateFlow<DeliveryAddress> = MutableStateFlow(deliveryAddress)
    private val courierSlotsFlow = orderPlacementRepository.getPriceState()
        .getCourierSlots(
            deliveryAddressState,
        )

    private val orderDialog = this.showDismissibleDialog("orderDialogControl")

    override val aboutUnavailableOrderDialog = this.showDismissibleDialog("aboutUnavailableOrderDialogControl")

    /**
     * The same dialog control as orderDialog, exposed for navigation.
     */
    override val navigationSignal = orderDialog

    private val cartState = orderPlacementRepository.getCartItems()

    override val cartStatusState =
        cartRepository.getKeyedBasket()
            .withSelection(false)
            .stateOf(this, errorHandler)

    override val cartItemsState = cartRepository.observeBasket().stateOf(this, errorHandler)

    /**
     * selectDeliverySlot reads this value directly and does nothing while its data is still null.
     */
    override val deliverySummaryState =
        combine(
            courierSlotsFlow,
            cartState,
            DeliverySlotsMapper,
        ).stateOf(this, errorHandler)

    override val selectedTimeSlotState = MutableStateFlow<Date?>(null)
    override val selectedDeliverySlotState = MutableStateFlow<CourierDeliverySlot?>(null)

    // Progress state while a selected delivery slot is being applied
    override val isSubmittingState = MutableStateFlow(false)

    // Address fields are pre-filled from the delivery address
    override val addressLine1Field: FormFieldComponent =
        FormFieldFactory.createField(
            this,
            deliveryAddress.apartment ?: "",
            maxLength = 10,
            keyboardOptions =
                FieldOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
        )

    override val addressLine2Field =
        FormFieldFactory.createField(
            this,
            deliveryAddress.entrance ?: "",
            maxLength = 2,
            keyboardOptions =
                FieldOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
        )

    override val addressLine3Field =
        FormFieldFactory.createField(
            this,
            deliveryAddress.floor ?: "",
            maxLength = 3,
            keyboardOptions =
                FieldOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
        )

    /**
     * Despite its name, this field holds the intercom code, both when pre-filled and when written
     * back in dismiss.
     */
    override val postalCodeField =
        FormFieldFactory.createField(
            this,
            deliveryAddress.intercomCode ?: "",
            maxLength = 10,
            keyboardOptions =
                FieldOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
        )

    // Note field for delivery instructions
    override val noteField: FormFieldComponent =
        FormFieldFactory.createField(
            this,
            maxLength = 1200,
            keyboardOptions =
                FieldOptions(
                    imeAction = ImeAction.Done,
                ),
        )

    /**
     * Slots are refreshed every time the screen is shown, not only on first creation.
     */
    override fun onScreenShown() {
        courierSlotsFlow.refresh()
    }

    /**
     * Only emits CloseRequestedEvent; no slot refresh happens in this component.
     */
    override fun reloadSlots() {
        onOutput(CourierDetailsEvent.CloseRequestedEvent)
    }

    /**
     * The selection is stored before any repository work, so a null slot clears it. The order
     * inside is fixed: cart update, then delivery method, then slot refresh.
     */
    override fun selectDeliverySlot(slot: CourierDeliverySlot?) {
        selectedDeliverySlotState.value = slot
        scope().safeLaunch(errorHandler) {
            withProgress(isSubmittingState) {
                val deliverySummary = deliverySummaryState.value.data ?: return@withProgress
                slot ?: return@withProgress

                // Compare current cart items with what's in the new slot
                val productsChanged =
                    deliverySummary.products.any { product ->
                        val slotProduct = slot.availableProductsAndGifts.find { it.productId == product.id }
                        // Only products are compared. A product missing from the slot counts as a
                        // change, as does a differing amount.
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
                    // Each gift entry counts as one unit, so three entries with productId A become
                    // ProductAmount(A, 3).
                    val updatedGifts =
                        deliverySummary.gifts
                            .groupBy { it.productId }
                            .map { (productId, gifts) ->
                                ProductAmount(productId, gifts.size)
                            }

                    // These are the current cart amounts, not the slot's; the slot's list is
                    // passed alongside them.
                    val newCartItems = updatedProducts + updatedGifts
                    orderPlacementRepository.updateCartItems(slot.availableProductsAndGifts, newCartItems)
                }

                val deliveryMethod =
                    when {
                        // This check comes first, so an sfs delivery slot never maps to
                        // ExpressDelivery even when isExpress is set.
                        slot.fulfillmentTypeId == "sfs" && slot.deliveryTypeId == "delivery" ->
                            DeliveryType.NBDCourierDelivery

                        slot.isExpress -> DeliveryType.ExpressDelivery
                        else -> DeliveryType.CourierDelivery
                    }
                orderPlacementRepository.setDeliveryMethod(
                    deliveryMethod = deliveryMethod,
                    warehouse = slot.dispatchWarehouseId,
                )

                // Runs last, after the cart and delivery method have both been updated.
                orderPlacementRepository.refreshCourierSlots()
            }
        }
    }

    /**
     * Only records the chosen time; the slot and repository are left untouched.
     */
    override fun setUiState(time: Date?) {
        selectedTimeSlotState.value = time
    }

    /**
     * Returns to the address step with the current address. navigateBack sends null instead.
     */
    override fun clearSelection() {
        onOutput(CourierDetailsEvent.CourierAddressRequestedEvent(deliveryAddressState.value))
    }

    override fun navigateBack() {
        onOutput(CourierDetailsEvent.CourierAddressRequestedEvent(null))
    }

    /**
     * Does nothing until a slot is selected. The repository is cleared before the event is
     * emitted. Empty address fields become null, but the note is passed as-is.
     */
    override fun dismiss() {
        val slot = selectedDeliverySlotState.value ?: return
        scope().safeLaunch(errorHandler) {
            orderPlacementRepository.clear()
            onOutput(
                CourierDetailsEvent.CourierDeliveryChosenEvent(
                    ExtraDetails.CourierDelivery(
                        address =
                            deliveryAddress.copy(
                                apartment = addressLine1Field.state.value.takeIf { it.isNotEmpty() },
                                entrance = addressLine2Field.state.value.takeIf { it.isNotEmpty() },
                                floor = addressLine3Field.state.value.takeIf { it.isNotEmpty() },
                                intercomCode = postalCodeField.state.value.takeIf { it.isNotEmpty() },
                            ),
                        deliverySlot = slot,
                        instructions = noteField.state.value,
                    ),
                ),
            )
        }
    }
}
