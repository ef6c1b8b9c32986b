package app.format

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/** The date as the order details show it: 30.12.2023. */
fun LocalDate.toFormattedDate(): String = formatDotDate(this)

/** The time of day as the order details show it. */
fun LocalDateTime.toFormattedTime(): String = formatTime(this)

/** The calendar date of the moment. */
fun LocalDateTime.toSpecificDate(): LocalDate = date
