/*
 * Merges base and event parameters, then sends the event twice, tagged rum_events and then
 * trust_front, returning any failure as a Result.
 */
package pay.rum

import kotlinx.coroutines.CoroutineScope
import pay.events.RumEvent

internal suspend fun CoroutineScope.sendEventLambda(
    baseParams: Map<String, Any>,
    dataProvider: RumEvent,
    reporter: RumReporterImpl,
): Result<Unit> {
    // Fill base params for event
    val params = mutableMapOf<String, Any>().apply {
        putAll(baseParams)
        // Added after the base params, so on a shared key the event's value wins.
        putAll(dataProvider.params())
    }
    return runCatching {
        var url = reporter.urlBuilder
            .buildUrl(
                event = dataProvider.name(),
                params = params,
                rumSource = "rum_events",
                config = reporter.config
            )

        // If this send throws, runCatching stops here and the trust_front request is never made.
        reporter.send(url)

        url = reporter.urlBuilder
            .buildUrl(
                event = dataProvider.name(),
                params = params,
                rumSource = "trust_front",
                config = reporter.config
            )

        reporter.send(url)
    }
}
