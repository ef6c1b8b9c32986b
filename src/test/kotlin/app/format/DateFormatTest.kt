/*
 * Formats 5 January 2024 as dotted, ISO and long Russian dates, and 14:05 as a 24-hour time; only
 * the long form drops the day's leading zero.
 */
package app.format

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class DateFormatTest {

    @Test
    fun formatsDatesAndTwentyFourHourTimes() {
        val date = LocalDate(2024, 1, 5)
        assertEquals("05.01.2024", formatDotDate(date))
        assertEquals("2024-01-05", formatIsoDate(date))
        assertEquals("5 января 2024", formatLongDateRu(date))
        assertEquals("14:05", formatTime(LocalDateTime(2024, 1, 5, 14, 5)))
    }
}
