package analytics

import analytics3.AnalyticsEvent

/**
 * Receives each analytics event; implementations pick which event kinds they forward.
 */
interface EventHandler {
    fun handle(event: AnalyticsEvent)
}
