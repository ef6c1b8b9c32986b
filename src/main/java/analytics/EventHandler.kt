/*
 * Declares the single entry point that receives every analytics event.
 */
package analytics

import analytics.events.AnalyticsEvent

interface EventHandler {
    fun handle(event: AnalyticsEvent)
}
