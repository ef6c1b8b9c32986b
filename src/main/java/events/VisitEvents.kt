/*
 * Holds three prebuilt custom analytics events, named cart_visited, checkout_visited and
 * orders_visited, each with null as its second argument.
 */
package events

import analytics.events.AnalyticsEvent

object VisitEvents {
    val cartVisited =
        AnalyticsEvent.CustomEvent("cart_visited", null)
    val checkoutVisited =
        AnalyticsEvent.CustomEvent("checkout_visited", null)
    val ordersVisited =
        AnalyticsEvent.CustomEvent("orders_visited", null)
}
