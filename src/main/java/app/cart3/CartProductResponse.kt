/*
 * A serializable description of one basket line as the server sends it. Fields the answer may omit
 * are nullable. The mapper drops a line whose qty is null, and uses price times quantity when cost
 * is null.
 */
package app.cart3

import app.productdetails.Category
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.dto.BrandResponse
import network.dto.NameplateResponse

/**
 * The serial name is fixed to the given string rather than taken from the Kotlin class name.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.cart.dto.CartProductResponse")
class CartProductResponse(
        val id: Long,
        val productId: Long,
        val mainImage: String?,
        val name: String,
        val code: String,
        val vendorCode: String?,
        val price: Int,
        val cost: Int?,
        val isFavorite: Boolean,
        val availableBasket: Int?,
        val isAvailable: Boolean,
        val isSelected: Boolean,
        val qty: Int?,
        val reverseBonus: Int?,
        val brand: BrandResponse,
        val gluing: GluingResponse?,
        val nameplates: List<NameplateResponse>?,
        val onlyStore: Boolean?,
        val category: Category
)
