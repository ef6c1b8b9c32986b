package techtracker

import tracker.TrackerOptions

/** The tracker's options, under the name the tracker's setup uses. */
fun TechTrackerOptions(bundleId: String, sessionId: String): TrackerOptions =
    TrackerOptions(bundle = bundleId, sessionId = sessionId)
