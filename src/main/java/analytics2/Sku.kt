package analytics2

import com.google.gson.annotations.SerializedName

/**Product
 *@constructor constructor with all params for SKU
 * @param skuId - SKU unique id
 * @param skuName - name of SKU
 * @param price - price of SKU
 * @param currency - SKU currency
 * @param category - SKU categories
 */
public class Sku(
    @SerializedName("skuId")
    private val skuId: String,
    @SerializedName("skuName")
    private val skuName: String,
    @SerializedName("price")
    private val price: Float?,
    @SerializedName("currency")
    private val currency: String?,
    @SerializedName("category")
    private val category: List<Category>? = null,
) {

    /**
     * Compares all five fields. hashCode folds in exactly the same fields, and the two must change
     * together so that equal Skus hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Sku) return false

        if (skuId != other.skuId) return false
        if (skuName != other.skuName) return false
        if (price != other.price) return false
        if (currency != other.currency) return false
        if (category != other.category) return false

        return true
    }

    /**
     * Folds fields in declaration order with multiplier 31. A null price, currency or category
     * contributes 0 at its step.
     */
    override fun hashCode(): Int {
        var result = skuId.hashCode()
        result = 31 * result + skuName.hashCode()
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SKU(skuId=$skuId, skuName=$skuName, price=$price, currency=$currency, category=$category)"
    }


}
