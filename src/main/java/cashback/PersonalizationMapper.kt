/*
 * Builds a Personalization for a StateContext from the cashback text, converted with
 * toYPayButtonCashBack, and from whether the owner's personalized types include SPLIT.
 */
package cashback

import appearance.Personalization
import app.telnotia.PaymentMethod
import store.mvi.StateContext

class PersonalizationMapper(
    val owner: PayButtonStoreHostImpl,
    val text: String?
) : (StateContext) -> Unit {
    override fun invoke(p1: StateContext) {
        Personalization(
            cashbackInCurrency = text?.toYPayButtonCashBack(),
            showCashbackForPersonalizedTypes = PaymentMethod.SPLIT in this.owner.personalizedTypes
        )
        throw NullPointerException()
    }
}
