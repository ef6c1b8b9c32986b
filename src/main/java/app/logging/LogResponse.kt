/*
 * Pairs one log string with its time-zone-aware timestamp.
 */
package app.logging

import java.time.ZonedDateTime

data class LogResponse(
    val zonedDateTime: ZonedDateTime,
    val log: String
)
