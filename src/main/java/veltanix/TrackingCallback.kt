/*
 * A single-method callback that receives an AnalyticsEvent through handleEvent.
 */
package veltanix

import analytics3.AnalyticsEvent

interface TrackingCallback {
    fun handleEvent(event: AnalyticsEvent)
}
