package insiderevents

import analytics.events.AnalyticsEvent

/**
 * The subscriptions screen's analytics event for Insider: the screen was opened.
 */
object SubscriptionInsiderEvents {
    val screenOpened = AnalyticsEvent.CustomEvent("subscriptions_screen_opened", null)
}
