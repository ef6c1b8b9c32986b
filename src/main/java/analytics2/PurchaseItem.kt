/*
 * One purchased SKU with a Float quantity, so fractional amounts fit; it defines no track method,
 * and Purchase holds these as its list elements.
 */
package analytics2

import com.google.gson.annotations.SerializedName
import events.TrackingEvent
import java.util.LinkedHashMap

public data class PurchaseItem(
    @SerializedName("sku")
    private val sku: Sku,
    @SerializedName("quantity")
    private val quantity: Float,
    @SerializedName("category")
    private val category: List<Category>? = null,
    @Transient
    override val customParams: LinkedHashMap<String, String> = LinkedHashMap(),
) : TrackingEvent
