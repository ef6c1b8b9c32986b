/*
 * Holds named analytics events for search, first app open and app open.
 */
package dalsavio

import analytics3.AnalyticsEvent

object DalsaVio {
    val search = AnalyticsEvent("search")
    val appFirstOpen = AnalyticsEvent("app_first_open")
    val appOpen = AnalyticsEvent("app_open")
}
