/*
 * A shared one-minute interval, used between payment status polls and between lifecycle rechecks.
 */
package app.order.ui2

import kotlin.time.Duration.Companion.seconds

object PollingConfig {
    val pollInterval = 60.seconds
}
