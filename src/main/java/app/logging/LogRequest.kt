/*
 * Holds request and device identifiers with a zoned from-to time range.
 */
package app.logging

import java.time.ZonedDateTime

data class LogRequest(
    val requestId: String,
    val deviceId: String,
    val from: ZonedDateTime,
    val to: ZonedDateTime
)
