/*
 * Routes one value to a single setter or handler on the receiver, chosen by the kind code, and
 * returns Unit in every case. Any kind other than 0 to 4 sets the input control's state.
 */
package confirmlogin

import app.orders.OrderId
import app.orders.list.OrderListComponent
import auth.sms.SmsRetrieveResult
import catalog.SettingsStore
import ru.mobileup.kmm_form_validation.control.InputControl
import delivery.SelectionsStore
import kotlinx.datetime.LocalDate
import paging.PageSelector

class ReceiverDelegate(
    private val kind: Int,
    private val receiver: Any,
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> (receiver as ConfirmLoginViewModel).onSmsRetrieveResult(value as SmsRetrieveResult)
            1 -> (receiver as SettingsStore).setAgreed(value as Boolean)
            // The number is truncated to an Int, so a value of 3.9 selects page 3.
            2 -> (receiver as PageSelector).selectPage((value as Number).toInt())
            3 -> (receiver as SelectionsStore).selectDeliveryDate(value as LocalDate)
            4 -> (receiver as OrderListComponent).onOrderClick(value as OrderId)
            else -> (receiver as InputControl).state.value = value as Boolean
        }
        return Unit
    }
}
