/*
 * Holds one cart entry for Gson to serialize: a sku with a delta and a quantity, plus optional
 * categories. The transient customParams stay out of the JSON and are returned by getCustomParams.
 * Unlike in the ad events, this map is never null.
 */
package analytics2

import com.google.gson.annotations.SerializedName
import tracking.ScCustomParams

class AddToCartItem(
    @SerializedName("sku")
    private val sku: Sku,
    @SerializedName("deltaQuantity")
    private val deltaQuantity: Float,
    @SerializedName("quantity")
    private val quantity: Float,
    @SerializedName("category")
    private val category: List<Category>?,
    @Transient
    private val customParams: LinkedHashMap<String, String>,
): ScCustomParams {
    override fun getCustomParams(): Map<String, String> {
        return customParams
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddToCartItem) return false

        if (sku != other.sku) return false
        // Calling equals on Float matches Float.hashCode: NaN equals NaN, while 0.0 and -0.0 count
        // as different.
        if (!deltaQuantity.equals(other.deltaQuantity)) return false
        if (!quantity.equals(other.quantity)) return false
        if (category != other.category) return false
        if (customParams != other.customParams) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sku.hashCode()
        result = 31 * result + deltaQuantity.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + (category?.hashCode() ?: 0)
        // customParams needs no null check here because its type does not allow null.
        result = 31 * result + customParams.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddToCartItem(sku=$sku, deltaQuantity=$deltaQuantity, quantity=$quantity, category=$category, customParams=$customParams)"
    }

}
