/*
 * Defines the analytics events the app reports. Screen visits with no parameters are shared
 * CustomEvent instances. Events about a brand, category or product are built on each call, with
 * their string arguments stored under fixed parameter keys.
 */
package app.analytics2

import analytics.events.AnalyticsEvent.CustomEvent
import kotlin.collections.mapOf

object AnalyticsEvents {
    val brandsVisited = CustomEvent("brands_visited", null)
    val catalogVisited = CustomEvent("catalog_visited", null)
    val salesVisited = CustomEvent("sales_visited", null)
    val noveltyVisited = CustomEvent("novelty_visited", null)
    fun brandVisited(brandName: String) = CustomEvent(
        name = "brand_visited",
        params = mapOf("brand_name" to brandName),
    )

    fun categoryVisited(categoryName: String) = CustomEvent(
        name = "dior_category_visited",
        params = mapOf("category_name" to categoryName),
    )

    /**
     * Uses the same three parameter keys as productDetailsVisited, so the two events differ only
     * in their name.
     */
    fun productAddToCart(name: String, brandName: String, vendorCode: String) = CustomEvent(
        name = "product_add_to_cart",
        params = mapOf(
            "product_name" to name,
            "brand_name" to brandName,
            "vendor_code" to vendorCode,
        ),
    )

    val favoritesVisited = CustomEvent("favorites_visited", null)

    fun productDetailsVisited(name: String, brandName: String, vendorCode: String) = CustomEvent(
        name = "product_detail_visited",
        params = mapOf(
            "product_name" to name,
            "brand_name" to brandName,
            "vendor_code" to vendorCode,
        ),
    )
}
