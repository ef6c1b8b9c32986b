/*
 * Formats kotlinx-datetime values as text by converting each one to java.time and applying a
 * shared formatter. The Russian-locale patterns spell months in Russian, and month and weekday
 * names can also come from app resource arrays.
 */
package app.format

import android.content.Context
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toKotlinLocalDate
import java.time.DayOfWeek
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

internal val durationFormat =
    DateTimeFormatter.ofPattern("m:ss")

private val dotDateFormat =
    DateTimeFormatter.ofPattern("dd.MM.yyyy")

private val dayMonthRuFormat =
    DateTimeFormatter.ofPattern("d MMMM", Locale("ru", "RU"))

private val longDateRuFormat =
    DateTimeFormatter.ofPattern("d MMMM yyyy", Locale("ru", "RU"))

private val monthNameRuFormat =
    DateTimeFormatter.ofPattern("MMMM", Locale("ru", "RU"))

val dayMonthTimeRuFormat =
    DateTimeFormatter.ofPattern("d MMMM HH:mm", Locale("ru", "RU"))

private val isoDateFormat =
    DateTimeFormatter.ofPattern("yyyy-MM-dd")

private val dateTimeFormat =
    DateTimeFormatter.ofPattern("dd.MM")

private val timeFormat =
    DateTimeFormatter.ofPattern("HH:mm", Locale.UK)

/**
 * XXX writes the zone offset with a colon, such as +03:00, and writes Z for a zero offset.
 */
private val isoDateTimeFormat =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

fun formatLongDateRu(date: LocalDate): String =
    date.toJavaLocalDate().format(longDateRuFormat)

fun formatTime(time: LocalDateTime): String =
    time.toJavaLocalDateTime().format(timeFormat)

/**
 * Months run from 1 to 12, so January reads index 0, and the resource array needs twelve names in
 * calendar order.
 */
fun monthNameRu(date: LocalDate, context: Context): String {
    val names = context.resources.getStringArray(R.array.qq_months_ru)
    val index = date.toJavaLocalDate().monthValue - 1
    return names[index]
}

fun formatDotDate(date: LocalDate): String =
    date.toJavaLocalDate().format(dotDateFormat)

/**
 * Both forms compile to a static formatDotDate that takes a LocalDate, so the extension needs its
 * own JVM name to avoid a signature clash.
 */
@JvmName("formatDotDateExt")
fun LocalDate.formatDotDate(): String = formatDotDate(this)

/**
 * The date typed as dd.MM.yyyy, the reverse of formatDotDate; null when the text is no such date.
 */
fun String.parseDotDate(): LocalDate? =
    try {
        java.time.LocalDate.parse(this, dotDateFormat).toKotlinLocalDate()
    } catch (e: java.time.format.DateTimeParseException) {
        null
    }

fun formatDayMonthRu(date: LocalDate): String =
    date.toJavaLocalDate().format(dayMonthRuFormat)

fun formatIsoDate(date: LocalDate): String =
    date.toJavaLocalDate().format(isoDateFormat)

/**
 * DayOfWeek runs from Monday as 1 to Sunday as 7, so the array must start with Monday.
 */
fun weekdayName(week: DayOfWeek, context: Context): String {
    val names = context.resources.getStringArray(R.array.qq_weekdays_ru)
    return names[week.value - 1]
}

/**
 * Uses the system default zone, so the offset in the text is the device's current one.
 */
fun currentIsoTimestamp(): String {
    return ZonedDateTime.now().format(isoDateTimeFormat)
}
