/*
 * Holds one shared duration constant of sixty seconds.
 */
package app.order.ui

import kotlin.time.Duration.Companion.seconds

object Timeouts {
    val timeout = 60.seconds
}
