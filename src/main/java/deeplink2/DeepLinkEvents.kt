/*
 * Turns a deep-link URL into an analytics event. Fixed events for some sections are kept as
 * constants. parseDeepLinkEvent picks an event by a keyword in the URL path and names it after the
 * last path segment.
 */
package deeplink2

import analytics.events.AnalyticsEvent
import java.net.URL

object DeepLinkEvents {
    val helpVisitedEvent = AnalyticsEvent.CustomEvent("help_visited", null)
    val beautyServicesVisitedEvent = AnalyticsEvent.CustomEvent("beauty_services_visited", null)
    val eventsVisitedEvent = AnalyticsEvent.CustomEvent("events_visited", null)
    val shopsVisitedEvent = AnalyticsEvent.CustomEvent("shops_visited", null)

    fun parseDeepLinkEvent(url: String?): AnalyticsEvent? {
        // A null or non-http link goes to the else branch. An https link also passes this prefix
        // check.
        if (url != null && url.startsWith("http")) {
            val path = URL(url).path
            // Splitting "/blog/spring/" gives ["", "blog", "spring", ""], and dropping the empty
            // strings leaves ["blog", "spring"], so last() is "spring" even with a trailing slash.
            val pathElements = path.split("/").filter { it.isNotEmpty() }

            // Branches are checked in order, so a path with both "blog" and "actions" gives a blog
            // event. An empty or unmatched path gives null before last() is reached.
            return when {
                pathElements.contains("blog") -> {
                    val blogId = pathElements.last()
                    return AnalyticsEvent.CustomEvent(
                        name = "blog_visited",
                        params = mapOf("blog_name" to blogId)
                    )
                }
                pathElements.contains("actions") -> {
                    val actionId = pathElements.last()
                    AnalyticsEvent.CustomEvent(
                        name = "action_visited",
                        params = mapOf("action_name" to actionId)
                    )
                }
                pathElements.contains("novinki") -> {
                    val productId = pathElements.last()
                    AnalyticsEvent.CustomEvent(
                        name = "novinki_visited",
                        params = mapOf("novinka_name" to productId)
                    )
                }
                else -> null
            }
        } else {
            // A missing or non-http link is counted as a promotion visit
            return AnalyticsEvent.CustomEvent(
                name = "promotion_visited",
                params = null
            )
        }
    }
}
