/*
 * Reads the current instant from the system UTC clock and converts it to local time in the
 * device's default time zone. One function returns only the calendar date, the other the full
 * date-time.
 */
package app.ui.utils

import java.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.toLocalDateTime

fun currentInstantState(): LocalDate {
    val currentInstant = Clock.systemUTC()
        .instant()
    val time = currentInstant.toKotlinInstant()
    // The zone is looked up again on every call, so a changed device time zone shows up on the
    // next call.
    val zoneSettings = TimeZone.currentSystemDefault()
    val timeOfDay = time.toLocalDateTime(
        timeZone = zoneSettings
    )
    val date = timeOfDay
        .date
    return date
}

fun currentInstantSnapshot(): LocalDateTime {
    val currentInstant = Clock.systemUTC()
        .instant()
    val time = currentInstant.toKotlinInstant()
    val zoneSettings = TimeZone.currentSystemDefault()
    val timeOfDay = time.toLocalDateTime(
        timeZone = zoneSettings
    )
    return timeOfDay
}
