/*
 * Rewrites only the personalization config of a button state, copying its other fields.
 */
package store.mvi

import cashback.PersonalizationMapper
import com.yandex.pay.wigets.button.ButtonState
import app.telnotia.PaymentMethod
import personalization.PersonalizationConfig
import personalization.toYPayButtonCashBack

internal class ButtonStateReducer(
    private val reducer: PersonalizationMapper
) : (ButtonState) -> ButtonState {

    /**
     * Null text gives a null bill summary; enabled only when the owner's payment methods include
     * SPLIT.
     */
    override fun invoke(state: ButtonState): ButtonState = state.copy(
        personalizationConfig = PersonalizationConfig(
            billSummary = reducer.text?.toYPayButtonCashBack(),
            isEnabled = PaymentMethod.SPLIT in reducer.owner.paymentMethods
        )
    )
}
