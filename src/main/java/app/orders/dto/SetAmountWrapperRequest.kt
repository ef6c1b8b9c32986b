/*
 * Serializable body that carries the id-and-quantity entries in a single products list.
 */
package app.orders.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.SetAmountWrapperRequest")
data class SetAmountWrapperRequest(val products: List<SetAmountOfProductsAndGiftsRequest>)
