/*
 * Settings for sending tracker events; only bundle and sessionId lack defaults, so callers must
 * supply them.
 */
package tracker

data class TrackerOptions(
    val bundle: String,
    val partnerId: String = "2",
    val sessionId: String,
    val endpointUrl: String = "https://events.tracker.example/event",
    val debugMode: Boolean = true,
    val headers: Map<String, String>? = null
)
