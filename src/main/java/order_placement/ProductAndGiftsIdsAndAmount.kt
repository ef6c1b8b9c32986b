/*
 * Serializable pairing of a product id with a count, with equality, hash and string form written
 * by hand over those two fields.
 */
package order_placement

import catalog2.ProductId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.domain.order_placement.ProductAndGiftsIdsAndAmount")
data class ProductAndGiftsIdsAndAmount(val productId: ProductId, val amount: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductAndGiftsIdsAndAmount) return false
        return productId == other.productId && amount == other.amount
    }

    override fun hashCode(): Int {
        // Id hash times 31 plus the count, since an Int hashes to its own value, so equal ids with
        // counts 1 and 2 hash one apart.
        return productId.hashCode() * 31 + amount.hashCode()
    }

    override fun toString(): String {
        return productId.toString().let { "ProductAndGiftsIdsAndAmount(productId=$it, amount=$amount)" }
    }

    companion object
}
