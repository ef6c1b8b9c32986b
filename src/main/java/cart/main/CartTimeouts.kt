/*
 * Holds the cart's shared delay of 300 milliseconds as a Duration.
 */
package cart.main

import kotlin.time.Duration.Companion.milliseconds

internal object CartTimeouts {
    val DELAY_MILLIS = 300.milliseconds
}
