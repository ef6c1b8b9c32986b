/*
 * Process-wide singleton holding tracker settings and a lazily created TrackingClient; it counts
 * as initialized once options is non-null.
 */
package tracker

import tracking.TrackingClient

object TechTracker {
    var options: TrackerOptions? = null
    val apiClient: TrackingClient by lazy { TrackingClient() }
    var bundleId: String? = null
    var debugMode: Boolean = false
    var userId: String? = null

    /** True once options are set. */
    val initialized: Boolean get() = options != null
}
