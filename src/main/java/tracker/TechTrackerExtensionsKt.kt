package tracker

import android.util.Log
import events.TrackerEvent
import java.util.TimeZone

fun TechTracker.sendEvent(event: TrackerEvent) {
    try {
        Log.d("TechTracker", "Sending event: $event")
        val options = TechTracker.options
        if (options == null) {
            Log.e("TechTracker", "[ERROR] Unable to send event. TrackerOptions is null. Please initialize TechTracker first")
            return
        }
        event.send(
            options,
            bundleId = TechTracker.bundleId,
            timeZone = java.util.TimeZone.getDefault().id
        )
    } catch (e: Exception) {
        // Every exception is logged and swallowed here, so a failed send never reaches the caller.
        Log.e("TechTracker", "[ERROR] Unable to send event", e)
    }
}
