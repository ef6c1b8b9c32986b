package Ja

import analytics.events.AnalyticsEvent as Event

/** The analytics event model under its minified name: AnalyticsEvent(name, params) is a named event. */
object Analytics {
    fun AnalyticsEvent(name: String, params: Map<String, String>?): Event = Event.CustomEvent(name, params)
}
