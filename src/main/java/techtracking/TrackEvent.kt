package techtracking

import events.TrackerEvent
import tracker.TechTracker
import tracker.sendEvent

/** The tracker's sendEvent, under the name the cart uses. */
fun TechTracker.trackEvent(event: TrackerEvent) = sendEvent(event)
