package analytics.events

/**
 * The events that the analytics handlers take: a named event with optional parameters, a product
 * list, or one product.
 */
sealed interface AnalyticsEvent {

    data class CustomEvent(val name: String, val params: Map<String, String>?) : AnalyticsEvent

    data object ProductListEvent : AnalyticsEvent

    data class ProductEvent(
        val productId: String,
        val name: String,
        val taxonomy: List<String>,
        val price: Double,
        val currency: String,
        val quantity: Int,
    ) : AnalyticsEvent
}

/** A named event, as the callers build one: AnalyticsEvent(name, params). */
fun AnalyticsEvent(name: String, params: Map<String, String>?): AnalyticsEvent = AnalyticsEvent.CustomEvent(name, params)
