/*
 * Fixed pause between poll attempts and the total time budget for polling.
 */
package polling

import kotlin.time.Duration

internal data class PollingOptions(
    val nextInterval: Duration,
    val timeout: Duration,
)
