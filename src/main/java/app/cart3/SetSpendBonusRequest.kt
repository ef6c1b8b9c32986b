/*
 * Serializable request body telling the cart whether bonuses should be spent.
 */
package app.cart3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable()
@SerialName("com.valnodor.mobileapp.features.orders.data.cart.dto.SetSpendBonusRequest")
data class SetSpendBonusRequest(
    val spendBonus: Boolean,
)
