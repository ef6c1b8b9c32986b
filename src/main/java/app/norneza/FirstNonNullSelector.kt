package app.norneza

import catalog2.OfferId
import kotlin.jvm.functions.Function2

internal object FirstNonNullSelector : Function2<OfferId?, OfferId?, OfferId?> {
    override fun invoke(cartOfferId: OfferId?, productDetailsOfferId: OfferId?): OfferId? {
        // When both ids are set, the cart's offer id is returned.
        return cartOfferId ?: productDetailsOfferId
    }
}
