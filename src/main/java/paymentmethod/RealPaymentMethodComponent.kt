/*
 * Holds the selection state behind the picker and saves the confirmed choice. The selection starts
 * at the first SBP method, or else the first method, or else an SBP method with an empty list. A
 * repository flow collected in the lifecycle scope then keeps updating it. Confirming saves the
 * current method under the progress flag, logs analytics for most methods, clears the awaiting
 * flag and reports the choice through onOutput.
 */
package paymentmethod

import order_placement.analytics.AnalyticsEvents
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.orders2.OrderPlacementRepository
import app.ui.utils.withProgress
import app.ui.utils.lifecycleCoroutineScope
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import order_placement.PaymentMethod
import veltanix.TrackingCallback

public class RealPaymentMethodComponent(
    componentContext: ComponentContext,
    private val onOutput: (PaymentMethodComponent.PaymentMethodEvent) -> Unit,
    private val availablePaymentMethods: List<PaymentMethod>,
    private val analyticsService: TrackingCallback,
    private val orderPlacementRepository: OrderPlacementRepository,
    private val errorHandler: ErrorHandler,
) : ComponentContext by componentContext,
    PaymentMethodComponent {

    /**
     * While this is true, repository emissions only reselect the first SBP method. Once a confirm
     * succeeds, every emission replaces the selection.
     */
    private var isAwaitingSelection = true

    override val selectedPaymentMethod: MutableStateFlow<PaymentMethod> =
        MutableStateFlow(
            paymentMethods.firstOrNull { option -> option is PaymentMethod.SbpPayment }
                ?: paymentMethods.firstOrNull()
                ?: PaymentMethod.SbpPayment(emptyList())
        )

    override val processingState: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    /**
     * The collection lasts as long as the lifecycle scope, so emissions arriving after a confirm
     * overwrite any row the user tapps later.
     */
    init {
        orderPlacementRepository.paymentMethodState()
            .onEach { last ->
                if (isAwaitingSelection) {
                    // The emitted value is ignored in this branch; if no SBP method is present,
                    // the selection stays as it is.
                    val preferredPayment = paymentMethods
                        .firstOrNull { option ->
                            option is PaymentMethod.SbpPayment
                        }

                    when {
                        preferredPayment != null -> {
                            selectedPaymentMethod.value = preferredPayment
                        }

                    }
                } else {
                    selectedPaymentMethod.value = last
                }
            }
            .launchIn(lifecycleCoroutineScope())
    }

    /**
     * The getter sorts a fresh copy on each access, so the displayed order comes from the
     * comparator and not from the constructor list.
     */
    override val paymentMethods: List<PaymentMethod>
        get() {
            return availablePaymentMethods.sortedWith(PaymentMethodOrderComparator())
        }

    override fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        selectedPaymentMethod.value = paymentMethod
    }

    override fun onConfirmPaymentMethodClick() {
        // The value is captured before launching, so a row tapped during the save does not change
        // what gets saved.
        val preferredPaymentMethod = selectedPaymentMethod.value

        lifecycleCoroutineScope().safeLaunchWithDefaults(
            errorHandler = errorHandler
        ) {
            // The block runs under processingState, which the screen shows as the button's loading
            // state.
            withProgress(processingState) {
                orderPlacementRepository.savePaymentMethod(preferredPaymentMethod)

                // TelnoTiaPayment sends no choice event here; every other method does.
                when (preferredPaymentMethod) {
                    is PaymentMethod.TelnoTiaPayment -> Unit
                    else -> {
                        analyticsService.handleEvent(
                            AnalyticsEvents.choosePaymentTypeEvent(preferredPaymentMethod)
                        )
                    }
                }
                // Reached only if savePaymentMethod returns without throwing; otherwise the flag
                // stays true and no event is sent.
                isAwaitingSelection = false
                onOutput.invoke(
                    PaymentMethodComponent.PaymentMethodEvent.PaymentMethodChosen(preferredPaymentMethod)
                )
            }

        }
    }
}
