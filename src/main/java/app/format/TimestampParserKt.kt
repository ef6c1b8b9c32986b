package app.format

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.toLocalDateTime
import app.ui.utils.logError
import java.time.Instant
import java.time.format.DateTimeFormatter
import logging.LogTags

private val dotDateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy")

// Falls back to reading the text as an instant in the local zone when it is not a plain date.
fun String.parseTimestamp(): LocalDate? {
    return try {
        LocalDate.parse(this)
    } catch (t: Exception) {
        parseTimestampInZone(false)?.date
    }
}

fun String.parseTimestampInZone(fromUtc: Boolean): LocalDateTime? {
    return try {
        // The parsed instant is converted using UTC when fromUtc is set, otherwise the local zone.
        val fromZone = if (fromUtc) TimeZone.UTC else TimeZone.currentSystemDefault()
        Instant.parse(this).toKotlinInstant().toLocalDateTime(fromZone)
    } catch (t: Exception) {
        // Parse failures are logged and give null, so parseTimestamp returns null when both
        // attempts fail.
        logError(LogTags.withTag("TimeParser"), t)
        null
    }
}
