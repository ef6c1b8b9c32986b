package app.orders.sbp

import ru.mobileup.kmm_form_validation.control.InputControl
import app.orders.OrderId
import sbp.SbpBank
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public interface VelriZaComponent {
    public val banks: StateFlow<LoadableState<List<SbpBank>>>
    /**
     * Null means no filtering has happened yet, so callers fall back to banks.
     */
    public val filteredBanks: MutableStateFlow<List<SbpBank>?>
    /**
     * Holds the fallback web link built when opening a bank app fails; null until then.
     */
    public val searchQuery: StateFlow<String?>

    /**
     * Search text input; its changes drive filteredBanks.
     */
    public val taskQueue: InputControl

    /**
     * Попытаться оплатить заказ через выбранный банк.
     * Если не удалось, отобразить QR-код.
     *
     */
    public fun onBankSelected(bank: SbpBank)

    fun refresh()

    /**
     * Emits Output.PaymentCompleted for this order.
     */
    public fun onPaymentCompleted()

    /**
     * @property orderId ID заказа, для которого произошла попытка оплаты СБП
     * @property justCreatedOrder флаг того, что заказ был только что создан
     */
    public sealed interface Output {
        public data class PaymentCompleted(
            val orderId: OrderId,
            val justCreatedOrder: Boolean
        ) : Output
    }
}
