package tracker

import android.util.Log
import events.TrackerEvent

fun TechTracker.sendEvent(event: TrackerEvent) {
    try {
        Log.d("TechTracker", "Sending event: $event")
        val options = TechTracker.options
        if (options == null) {
            Log.e("TechTracker", "[ERROR] Unable to send event. TrackerOptions is null. Please initialize TechTracker first")
            return
        }
        // The event reads the bundle from the options; its request carries the device time zone.
        event.track(
            options,
            userId = TechTracker.userId,
            sdkVersion = null,
        )
    } catch (e: Exception) {
        // Every exception is logged and swallowed here, so a failed send never reaches the caller.
        Log.e("TechTracker", "[ERROR] Unable to send event", e)
    }
}
