package events

import analytics.AnalyticsEvent

/**
 * These are shared event instances that carry only a name, with null as the second argument.
 */
object VisitEvents {
    val cartVisited =
        AnalyticsEvent("cart_visited", null)
    val checkoutVisited =
        AnalyticsEvent("checkout_visited", null)
    val ordersVisited =
        AnalyticsEvent("orders_visited", null)
}
