/*
 * Serializable brand reference whose id, code and name may each be null.
 */
package app.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.domain.my_orders.OrderBrand")
data class OrderBrand(
    val id: Long?,
    val code: String?,
    val name: String?,
)
