package app.analytics2

import analytics.events.AnalyticsEvent.CustomEvent as AnalyticsEvent
import kotlin.collections.mapOf

/**
 * Events without parameters pass null params.
 */
object AnalyticsEvents {
    val brandsVisited = AnalyticsEvent("brands_visited", null)
    val catalogVisited = AnalyticsEvent("catalog_visited", null)
    val salesVisited = AnalyticsEvent("sales_visited", null)
    val noveltyVisited = AnalyticsEvent("novelty_visited", null)
    fun brandVisited(brandName: String) = AnalyticsEvent(
        name = "brand_visited",
        params = mapOf("brand_name" to brandName),
    )

    /**
     * The event name does not follow the *_visited form of the neighbouring events.
     */
    fun categoryVisited(categoryName: String) = AnalyticsEvent(
        name = "dior_category_visited",
        params = mapOf("category_name" to categoryName),
    )

    /**
     * Parameter keys are fixed strings, and renaming one changes what gets reported.
     */
    fun productAddToCart(name: String, brandName: String, vendorCode: String) = AnalyticsEvent(
        name = "product_add_to_cart",
        params = mapOf(
            "product_name" to name,
            "brand_name" to brandName,
            "vendor_code" to vendorCode,
        ),
    )

    val favoritesVisited = AnalyticsEvent("favorites_visited", null)

    fun productDetailsVisited(name: String, brandName: String, vendorCode: String) = AnalyticsEvent(
        name = "product_detail_visited",
        params = mapOf(
            "product_name" to name,
            "brand_name" to brandName,
            "vendor_code" to vendorCode,
        ),
    )
}
