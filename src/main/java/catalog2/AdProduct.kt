/*
 * Wraps a Product with an optional list of tracking URLs and an optional placement id, both null
 * by default.
 */
package catalog2

data class AdProduct(
    val product: Product,
    val trackingUrls: List<String>? = null,
    val placementId: String? = null
)
