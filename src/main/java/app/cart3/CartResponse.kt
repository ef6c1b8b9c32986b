package app.cart3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key isSPAvailable fills isSailPlayAvailable, and the mapper treats a null value as
 * false.
 */
public @Serializable @SerialName("com.valnodor.mobileapp.features.orders.data.cart.dto.CartResponse") data class CartResponse(
        val selectedProductAmount: Int,
        val giftAmount: Int,
        val isChanged: Boolean,
        val isExceed: Boolean,
        val price: Int?,
        val cost: Int?,
        val totalDiscount: Int?,
        val discounts: List<DiscountResponse>?,
        val promoCode: String?,
        val promoCodeInfo: String?,
        val promoCodeErrorMessage: String?,
        val isSpendBonuses: Boolean,
        val availableBonuses: Int?,
        val reverseBonusRate: Int?,
        val products : List<CartProductResponse>?,
        val gifts: List<GiftResponse>?,
        @SerialName("isSPAvailable")
        val isSailPlayAvailable: Boolean?
)
