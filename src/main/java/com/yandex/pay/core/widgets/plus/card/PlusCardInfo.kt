/*
 * Holds the display data of one Plus card: identifier, state, amount, cashback, logo URL and card
 * network image resource.
 */
package com.yandex.pay.core.widgets.plus.card

import androidx.annotation.DrawableRes
import com.yandex.pay.core.R
import pluscard.PlusCardStateType
import pluscard.PlusCardStateValue

internal data class PlusCardInfo(
    val cardId: Id?,

    val state: PlusCardStateValue,

    val cardAmount: String?,

    val cashback: String?,

    val logoUrl: String?,

    @DrawableRes
    private val cardNetworkImageRes: Int?,
) {
    
    /**
     * Wraps the card identifier string in its own type.
     */
    data class Id(val value: String)

    companion object {
        /**
         * Fallback card with OTHER state, no amount, cashback or logo URL, and the Mastercard
         * network image.
         */
        val DEFAULT = PlusCardInfo(
            cardId = Id(""),
            state = PlusCardStateValue(type = PlusCardStateType.OTHER),
            cardAmount = null,
            cashback = null,
            logoUrl = null,
            cardNetworkImageRes = R.drawable.yp_mastercard,
        )
    }

}
