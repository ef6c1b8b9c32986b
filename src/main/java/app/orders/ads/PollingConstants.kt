/*
 * Holds the wait between payment status polls, which is sixty seconds.
 */
package app.orders.ads

import kotlin.time.Duration.Companion.seconds

internal object PollingConstants {
    val POLL_INTERVAL = 60.seconds
}
