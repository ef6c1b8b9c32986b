/*
 * Drives the final order-placement screen. It exposes reactive state for the cart, delivery,
 * recipient, payment method, promo code and bonuses, and turns user actions into repository calls
 * and outputs sent to the parent through onOutput. For a non-express courier order, the delivery
 * is kept current by reading the courier slots replica for the delivery address and matching the
 * chosen slot in it. Choosing a payment method goes through a dialog: dialogPaymentMethod holds
 * the draft, and only a successful confirm copies it into confirmedPaymentMethod and
 * paymentMethodState. Placing an order takes one snapshot of the cart, places the order with the
 * current recipient and delivery, fires tracking events, and emits OrderPlaced or CartChanged.
 */
package app.orders.placement

import veltanix.TrackingCallback as AnalyticsService
import order_placement.analytics.AnalyticsEvents
import veltanix.EvroTorTracker as EvroTorTrackingService
import veltanix.EvroTorTrackingOrderItem
import bonuses.BonusesOperationType as BonusesAccrualType
import bonuses.BonusesOperationType
import app.cart2.CartRepository
import cart.PromoCode
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.backhandler.BackCallback
import app.ui.DialogControl
import app.ui.dialogControl
import domain.AuthStatusProvider
import catalog2.ShopService as CartProductsHandler
import catalog2.Profile
import profile.ProfileRepository as ProfileProvider
import profile.ProfileRepository as ProfileSubscriptionsManager
import app.errors.ErrorHandler
import app.errors.ErrorMessageMapper.toLocalizedText
import app.errors.safeLaunch
import app.external.ExternalAppService
import ru.mobileup.kmm_form_validation.control.InputControl
import input.PromoCodeFormatter
import insider.InsiderEvents
import analytics.EventHandler as InsiderService
import ru.mobileup.kmm_form_validation.options.KeyboardCapitalization
import ru.mobileup.kmm_form_validation.options.KeyboardOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.message.domain.SnackbarMessage
import app.ui.utils.toResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import messages.MessageService
import galvenor.GalvenorEvents
import app.events2.EventHandler as GalvenorService
import order_placement.CourierDeliverySlot as DeliveryInterval
import order_placement.DeliveryMethodDetails
import order_placement.PaymentInfo as OrderPlacementResult
import order_placement.PaymentMethod
import order_placement.RecipientInfo
import app.orders2.OrderPlacementRepository
import app.orders.repository.MyOrdersRepository as OrdersRepository
import app.catalog.productdetails.ProductDetailsRepository
import me.brabebex.replica.keyed.withKey
import tracker.TechTracker
import app.ui.utils.componentScope
import app.ui.utils.computed
import app.ui.utils.observe
import app.ui.utils.stateOf
import app.ui.utils.withProgress
import telnotia.TelnoTiaManager

/**
 * Because ComponentContext is delegated, the component itself is passed as the owner to stateOf,
 * observe and dialogControl below.
 */
internal class RealOrderFinalizationComponent(
    componentContext: ComponentContext,
    recipientInfo: RecipientInfo,
    deliveryMethodDetails: DeliveryMethodDetails,
    paymentMethod: PaymentMethod,
    availablePaymentMethods: List<PaymentMethod>,
    private val onOutput: (OrderFinalizationComponent.Output) -> Unit,
    private val errorHandler: ErrorHandler,
    private val cartRepository: CartRepository,
    private val cartProductsHandler: CartProductsHandler,
    private val orderPlacementRepository: OrderPlacementRepository,
    ordersRepository: OrdersRepository,
    private val externalAppService: ExternalAppService,
    private val analyticsService: AnalyticsService,
    profileProvider: ProfileProvider,
    private val profileSubscriptionsManager: ProfileSubscriptionsManager,
    private val messageService: MessageService,
    private val authStatusProvider: AuthStatusProvider,
    private val evroTorTrackingService: EvroTorTrackingService,
    private val productDetailsRepository: ProductDetailsRepository,
    private val appCoroutineScope: CoroutineScope,
    private val insiderService: InsiderService,
    private val galvenorService: GalvenorService,
    private val techTracker: TechTracker,
    telnoTiaManager: TelnoTiaManager,
) : ComponentContext by componentContext, OrderFinalizationComponent {

    /**
     * Back presses go through onBackClick, so they emit BackRequested like the on-screen back
     * button. The callback is registered in the later init block, so it is active from
     * construction.
     */
    private val backCallback = BackCallback { onBackClick() }

    /**
     * The list is sorted once with OrderComparator, and this fixed list is what
     * onChangePaymentMethodClick hands to the dialog.
     */
    private val paymentMethods = availablePaymentMethods.sortedWith(OrderComparator<PaymentMethod>())

    override val bonusesDialogControl = dialogControl("bonusesDialogControl")

    override val orderDialogControl = dialogControl("orderDialogControl")

    private val ordersState = computed(
        ordersRepository.getOrdersReplica().observe(this, errorHandler),
    ) { it.data }

    override val cartSummaryState = cartRepository.observeCart().stateOf(this, errorHandler)

    // Courier delivery details are reloaded only when the delivery is not express
    private val courierDeliveryState =
        if (deliveryMethodDetails is DeliveryMethodDetails.CourierDelivery && !deliveryMethodDetails.courierDeliverySlot.isExpress) {
            // The replica is keyed by the delivery address, so the reloaded slots belong to that
            // address. deliveryMethodState is derived from this state.
            orderPlacementRepository.courierSlotsReplica
                .withKey(deliveryMethodDetails.deliveryAddress)
                .stateOf(this, errorHandler)
        } else {
            null
        }

    override val telnoTiaState = MutableStateFlow(telnoTiaManager.isAvailable())

    /**
     * The basket is keyed with true. onRefresh refreshes this same replica, and the promo code
     * handlers reload it afterwards through getKeyedBasket().getData(true, false).
     */
    private val cartReplica = cartRepository.getKeyedBasket().withKey(true)

    override val cartState = cartReplica.stateOf(this, errorHandler)

    // The whole cart (FullCartTag), selected or not, as the cart screen shows it.
    override val fullCartState = cartRepository.observeBasket().stateOf(this, errorHandler)

    override val deliveryMethodState: StateFlow<DeliveryMethodDetails> =
        if (courierDeliveryState != null) {
            // Suppose the reloaded slots hold one with the same courier id, date and interval
            // start. Then the delivery is rebuilt with that fresh slot, and its price feeds the
            // order totals. If there is no data yet or no match, the original details are kept.
            computed(courierDeliveryState) { it.data?.let(deliveryMethodDetails::withSlotFrom) ?: deliveryMethodDetails }
        } else {
            MutableStateFlow(deliveryMethodDetails)
        }

    override val deliveryIntervals: List<DeliveryInterval>? =
        if (deliveryMethodDetails is DeliveryMethodDetails.CourierDelivery) {
            // This holds only the slot chosen before this screen, not the reloaded list, and it is
            // null for non-courier delivery.
            listOf(deliveryMethodDetails.courierDeliverySlot)
        } else {
            null
        }

    override val recipientInfoState = MutableStateFlow(recipientInfo)

    /**
     * Holds the last method saved to the repository. Opening the dialog resets the draft to it.
     */
    private val confirmedPaymentMethod = MutableStateFlow(paymentMethod)

    override val paymentMethodState = MutableStateFlow(paymentMethod)

    override val promoCodeInputControl = InputControl(
        componentScope,
        textTransformation = PromoCodeFormatter(),
        keyboardOptions = KeyboardOptions(KeyboardCapitalization.Characters),
    )

    override val isPromoCodeInProgress = MutableStateFlow(false)

    override val isNoBonusesHintVisible = MutableStateFlow(false)

    override val bonusesState = computed(cartState) { it.data?.orderDetails?.bonuses }

    init {
        MutableStateFlow(BonusesAccrualType.Accrue)
        MutableStateFlow(BonusesOperationType.WriteOffAndAccrue)
    }

    /**
     * Same as bonusesState, except it is null when the user is not authorized. isAuthorized is
     * read each time cartState produces a new value.
     */
    override val writeOffBonusesState = computed(cartState) { state ->
        state.data?.orderDetails?.bonuses?.takeIf { authStatusProvider.isAuthorized.value }
    }

    override val isOrderInProgress = MutableStateFlow(false)

    override val isPaymentMethodConfirmInProgress = MutableStateFlow(false)

    override val dialogPaymentMethod = MutableStateFlow(paymentMethod)

    /**
     * The dialog is opened by onChangePaymentMethodClick with the sorted list. It is dismissed
     * only after a confirmed save succeeds.
     */
    override val paymentMethodsDialogControl =
        dialogControl<List<PaymentMethod>, List<PaymentMethod>>("paymentMethodsDialogControl") { methods, _, _ -> methods }

    init {
        componentContext.backHandler.register(backCallback)
    }

    private val profileReplica = profileProvider.flow

    private val profileState = profileReplica.stateOf(this, errorHandler)

    override fun onPromoCodeConfirmClick() {
        // The text is captured before launching, so edits made while the request runs do not
        // change the code being applied. Unauthorized users get a snackbar instead and nothing is
        // sent.
        val promoCode = promoCodeInputControl.text.value
        if (authStatusProvider.isAuthorized.value) {
            componentScope.safeLaunch(errorHandler) {
                withProgress(isPromoCodeInProgress) {
                    cartRepository.applyPromoCode(promoCode, true)
                    // After the code is applied, the input is set back to that same code and the
                    // basket is reloaded, so the bonuses and totals include the promo code.
                    promoCodeInputControl.onTextChanged(promoCode)
                    cartRepository.getKeyedBasket().getData(true, false)
                }
            }
            return
        }
        messageService.showMessage(SnackbarMessage.ShowMessage(StringDesc.toResourceStringDesc(2131951759)))
    }

    override fun onCloseClick() {
        onOutput(OrderFinalizationComponent.Output.CloseRequested)
    }

    override fun onWriteOffBonusesToggleClick(checked: Boolean) {
        val availableBonuses = cartState.value.data?.orderDetails?.bonuses?.writeOff?.value
        // If the write-off value is null (no cart data or no bonus data) or nonzero,
        // setBonus(checked) is sent. Only an exact 0 skips the request. For example, a value of 0
        // shows the hint and leaves the cart untouched.
        if (availableBonuses == null || availableBonuses != 0) {
            componentScope.safeLaunch(errorHandler) {
                cartRepository.setBonus(checked, true)
            }
            return
        }
        // No bonuses to write off: show the hint for a second
        componentScope.launch {
            isNoBonusesHintVisible.value = true
            delay(1000L)
            isNoBonusesHintVisible.value = false
        }
    }

    override fun onRefresh() {
        cartReplica.refresh()
    }

    override fun onClearPromoCodeClick() {
        componentScope.safeLaunch(errorHandler) {
            withProgress(isPromoCodeInProgress) {
                // Shares isPromoCodeInProgress with applying a code, so both actions show the same
                // progress. The basket is reloaded so the totals drop the discount.
                cartRepository.removePromoCode(true)
                cartRepository.getKeyedBasket().getData(true, false)
            }
        }
    }

    override fun onConfirmPaymentMethodClick() {
        // The draft is captured before launching. State is updated only after savePaymentMethod
        // returns. If the save fails, the confirmed and shown methods stay unchanged, the dialog
        // stays open and no analytics event is sent.
        val selectedPaymentMethod = dialogPaymentMethod.value
        componentScope.safeLaunch(errorHandler) {
            withProgress(isPaymentMethodConfirmInProgress) {
                orderPlacementRepository.savePaymentMethod(selectedPaymentMethod)
                confirmedPaymentMethod.value = selectedPaymentMethod
                paymentMethodState.value = selectedPaymentMethod
                paymentMethodsDialogControl.dismiss()
                analyticsService.handleEvent(AnalyticsEvents.choosePaymentTypeEvent(selectedPaymentMethod))
            }
        }
    }

    override fun onBackClick() {
        onOutput(OrderFinalizationComponent.Output.BackRequested)
    }

    override fun onChangePaymentMethodClick() {
        // Resetting the draft to the confirmed method discards any pick made in the dialog earlier
        // without confirming.
        dialogPaymentMethod.value = confirmedPaymentMethod.value
        paymentMethodsDialogControl.setResult(paymentMethods)
    }

    override fun onChangeRecipientClick() {
        onOutput(OrderFinalizationComponent.Output.ChangeRecipientRequested(recipientInfoState.value))
    }

    override fun onOrderClick() {
        // reportErrors is false, so every failure goes to onError. An exception whose message
        // contains the fixed text (a case-sensitive match) emits CartChanged. Any other failure
        // shows the exception's localized text in a snackbar.
        componentScope.safeLaunch(
            errorHandler,
            reportErrors = false,
            onError = { exception ->
                val message = exception.message
                if (message != null && message.contains(
                        "\u0441\u043f\u043e\u0441\u043e\u0431 \u0434\u043e\u0441\u0442\u0430\u0432\u043a\u0438 \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u0441\u044f",
                        false,
                    )
                ) {
                    onOutput(OrderFinalizationComponent.Output.CartChanged)
                } else {
                    messageService.showMessage(SnackbarMessage.ShowMessage(exception.toLocalizedText()))
                }
            },
        ) {
            withProgress(isOrderInProgress) {
                // The cart is read once and the same snapshot is used for events and totals.
                // sendOrderEvent fires for every product before placing, even if placing fails
                // afterwards.
                val cart = cartState.value.data
                cart?.products?.forEachIndexed { _, product ->
                    cartProductsHandler.sendOrderEvent(product.productId.value)
                }
                // An empty product list emits CartChanged without placing the order. A null cart
                // (not loaded) does not stop placement.
                if (cart?.products?.isEmpty() == true) {
                    onOutput(OrderFinalizationComponent.Output.CartChanged)
                    return@withProgress
                }

                // Declared as var because an online payment result is replaced below by a copy
                // that carries the amount.
                var orderResult = orderPlacementRepository.placeOrder(
                    recipientInfoState.value,
                    deliveryMethodState.value,
                )

                // Order tracking runs only when a cart snapshot exists. The email comes from a
                // full profile, otherwise from the recipient info.
                if (cart != null) {
                    val profile = profileState.value.data
                    val email = if (profile is Profile.FullProfile) {
                        profile.userProfile.email
                    } else {
                        recipientInfoState.value.email
                    }
                    val placedOrder = orderResult
                    // This runs in appCoroutineScope rather than componentScope, so it is not tied
                    // to this component's lifetime after OrderPlaced hands control to the parent.
                    appCoroutineScope.safeLaunch(errorHandler) {
                        evroTorTrackingService.trackTransaction(
                            placedOrder.orderId.value,
                            cart.products.map { EvroTorTrackingOrderItem(it.productId, it.amount, it.price) },
                        )
                    }
                    insiderService.handle(
                        InsiderEvents.orderCreated(
                            orderId = placedOrder.orderId,
                            cartPrice = cart.orderDetails.totalAmount.add(deliveryMethodState.value.price),
                            products = cart.products,
                        ),
                    )
                    galvenorService.handleEvent(
                        GalvenorEvents.createOrder(
                            galvenorAuthenticationTicket = galvenorService.generateAuthHash(email?.value),
                            orderId = placedOrder.orderId,
                            cart = cart,
                            deliveryPrice = deliveryMethodState.value.price,
                        ),
                    )
                }

                // Customer tracking needs a full profile and does not depend on the cart snapshot.
                val user = (profileState.value.data as? Profile.FullProfile)?.userProfile
                if (user != null) {
                    appCoroutineScope.safeLaunch(errorHandler) {
                        evroTorTrackingService.trackCustomer(user, profileSubscriptionsManager.flow2.getData(false).emailSubscription)
                    }
                }

                // An online payment result gets amount set to the cart total plus delivery, for
                // example 1000 + 200 = 1200. The amount is null when the cart snapshot was null.
                // Other result types are passed on unchanged.
                if (orderResult is OrderPlacementResult.OnlinePayment) {
                    val totalPrice = cart?.orderDetails?.totalAmount?.add(deliveryMethodState.value.price)
                    orderResult = orderResult.copy(amount = totalPrice)
                }
                onOutput(OrderFinalizationComponent.Output.OrderPlaced(orderResult))
            }
        }
    }

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        // This only changes the draft. Nothing is saved until the confirm click.
        dialogPaymentMethod.value = paymentMethod
    }

    override fun onAboutBonusesProgramClick() {
        // Opening the document runs through safeLaunch, so a failure goes to errorHandler instead
        // of crashing the component.
        componentScope.safeLaunch(errorHandler) {
            externalAppService.openUrl("https://loyalty.example/uploads/loyalty-program.pdf")
        }
    }
}

/** The same courier delivery with its slot as the reloaded slots now give it (same courier, day and interval). */
private fun DeliveryMethodDetails.withSlotFrom(slots: List<DeliveryInterval>): DeliveryMethodDetails? =
    if (this !is DeliveryMethodDetails.CourierDelivery) null else slots.firstOrNull {
        // Only courier id, date and interval start are compared, and the first matching slot wins.
        // The address and courier comment are carried over. A non-courier receiver or no match
        // gives null, which the caller replaces with the original details.
        it.deliveryCourierId == courierDeliverySlot.deliveryCourierId && it.date == courierDeliverySlot.date &&
            it.deliveryIntervalFrom == courierDeliverySlot.deliveryIntervalFrom
    }?.let { DeliveryMethodDetails.CourierDelivery(deliveryAddress, it, commentForCourier) }
