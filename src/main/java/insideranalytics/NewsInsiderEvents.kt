package insideranalytics

import analytics.events.AnalyticsEvent

/**
 * The news feed's analytics events for Insider.
 */
object NewsInsiderEvents {
    /** The opened article's event, named after the page's last path segment; null for a url without one. */
    fun fromUrl(url: String): AnalyticsEvent? =
        url.substringAfter("://").trimEnd('/').substringAfter('/', "").substringAfterLast('/').takeIf { it.isNotEmpty() }
            ?.let { AnalyticsEvent.CustomEvent("news_opened", mapOf("page" to it)) }
}
