// Stand-in for the event contracts of the tracking SDK under the names its ad and cart events use
// (tech.belbedex tracking SDK, named `tracking` in the tree; not in the tree and served by no
// registry): the same contracts as in package events.
package tracking

import com.google.gson.JsonObject
import events.payloadJson

typealias TrackingEvent = events.Trackable

/** A payload with the custom parameters sent beside it. */
interface ScCustomParams {
    fun getCustomParams(): Map<String, String>?

    fun toJson(): JsonObject = payloadJson(this, getCustomParams())
}

/** A list event: the payloads it holds. */
open class TrackingList<T : ScCustomParams> : ArrayList<T>()
