/*
 * Handles paying an order by choosing a bank. Banks load from the repository into banks, and the
 * search control's text filters them into filteredBanks. Selecting a bank tries to open the
 * payment link in that bank's app. If that throws, it publishes a web-client URL through
 * searchQuery or shows an error snackbar. paymentStarted, set on both non-error paths, makes
 * PaymentLifecycleObserver report completion on resume.
 */
package app.orders.sbp

import android.content.Intent
import android.net.Uri
import app.errors.ErrorHandler
import ru.mobileup.kmm_form_validation.control.InputControl
import messages.MessageService
import app.message.domain.SnackbarMessage
import app.orders.OrderId
import order_placement.PaymentLink
import sbp.SbpBank
import app.ui.utils.toResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import app.ui.utils.componentScope
import app.ui.utils.stateOf
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sbp.banks.AppsManager
import sbp.banks.VelriZaRepository

public class RealVelriZaComponent(
    componentContext: ComponentContext,
    public val onOutput: (VelriZaComponent.Output) -> Unit,
    public val orderId: OrderId,
    public val paymentLink: PaymentLink,
    public val justCreatedOrder: Boolean,
    public val appsManager: AppsManager,
    public val messageService: MessageService,
    repository: VelriZaRepository,
    errorHandler: ErrorHandler,
) : ComponentContext by componentContext, VelriZaComponent {

    /**
     * Kept in a field so refresh() reloads the same source that backs banks.
     */
    private val banksFlow = repository.getBanks()
    override val banks = stateOf(banksFlow, this, errorHandler)

    /**
     * Starts null; this class writes it only from the search-text collector in init.
     */
    override val filteredBanks = MutableStateFlow<List<SbpBank>?>(null)
    private val qrCode = MutableStateFlow<String?>(null)

    public var paymentStarted = false

    /**
     * Search input capped at 25 characters; its text drives filtering in init.
     */
    override val taskQueue = InputControl(componentScope(this), maxLength = 25)

    override fun onPaymentCompleted() {
        onOutput(VelriZaComponent.Output.PaymentCompleted(orderId, justCreatedOrder))
    }

    override fun refresh() {
        banksFlow.refresh()
    }

    override val searchQuery: StateFlow<String?> get() = qrCode

    override fun onBankSelected(bank: SbpBank) {
        runCatching {
            val paymentLink = paymentLink.url.replace("https", bank.schema)

            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(paymentLink)
            ).apply {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            appsManager.context.startActivity(intent)
        }
            .onSuccess { paymentStarted = true }
            .onFailure {
                // Reached when anything in the block throws, for example when no app handles the
                // scheme.
                val webClientUrl = bank.webClientUrl
                if (webClientUrl != null) {
                    val qrCode = webClientUrl + "/" + paymentLink.url.removePrefix("https://qr.nspk.ru/")
                    this.qrCode.value = qrCode
                    paymentStarted = true
                } else {
                    messageService.showMessage(
                        SnackbarMessage.ShowMessage(StringDesc.toResourceStringDesc(R.string.snackbar_error))
                    )
                }
            }
    }

    init {
        // Filters the loaded banks by the entered search text
        taskQueue.text
            .onEach { query ->
                filteredBanks.value = if (query.length > 0) {
                    // Case-insensitive substring match on loaded data only. Null data gives null,
                    // and filtering reruns on text changes, not when banks changes.
                    banks.value.data?.filter {
                        it.name.lowercase().contains(query.lowercase())
                    }
                } else {
                    banks.value.data
                }
            }
            .launchIn(componentScope(this))

        val lifecycle = componentContext.lifecycle
        lifecycle.subscribe(
            PaymentLifecycleObserver(lifecycle, this)
        )
    }
}
