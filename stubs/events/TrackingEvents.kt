// Stand-in for the event contracts of the tracking SDK (tech.belbedex tracking SDK, named `events`
// in the tree; not in the tree and served by no registry), written from the tree's events in
// analytics2: an event tracks itself with the tracker's options, a payload carries custom
// parameters and writes itself as JSON, and a list event holds payloads.
package events

import com.google.gson.Gson
import com.google.gson.JsonObject
import tracker.TrackerOptions

/** An event that builds its request from the tracker's options and sends it. */
interface Trackable {
    fun track(options: TrackerOptions, userId: String?, sdkVersion: String?)
}

/** The event type that TechTracker.sendEvent takes. */
typealias TrackerEvent = Trackable

/** A payload with the custom parameters sent beside it. */
interface TrackingEvent {
    val customParams: LinkedHashMap<String, String>?

    fun toJson(): JsonObject = payloadJson(this, customParams)
}

/** A list event: the payloads it holds. */
open class EventList<T : TrackingEvent> : ArrayList<T>()

/** The payload's own fields as Gson writes them, with each custom parameter added beside them. */
fun payloadJson(payload: Any, customParams: Map<String, String>?): JsonObject =
    Gson().toJsonTree(payload).asJsonObject.apply {
        customParams?.forEach { (key, value) -> addProperty(key, value) }
    }
