/*
 * Builds the line showing today's shop hours, or returns null when today's schedule is unknown. A
 * date-specific exceptionItems entry wins unless it is Unknown; otherwise the weekly entry for
 * today's weekday applies; failing both, the result is Unknown. Exception days are labelled with
 * the formatted date, and regular days with the short Russian weekday name. The day-off or from–to
 * text is then joined with the label through a formatted resource.
 */
package app.schedule.text

import androidx.compose.runtime.Composer
import catalog2.DaySchedule
import catalog2.ShopWorkSchedule
import app.format.formatDayMonthRu
import app.ui.utils.currentInstantState
import java.time.format.TextStyle
import java.util.Locale
import androidx.compose.runtime.D
import androidx.compose.runtime.L

fun ShopWorkSchedule.formatDayHours(composer: Composer): String? {
    composer.L(1705395225)
    val today = currentInstantState()
    // An Unknown exception is dropped so the weekly entry applies. Example: an Unknown exception
    // plus a weekly HoursInterval gives that interval, labelled by weekday.
    val todayOverride = exceptionItems[today]
        ?.takeIf { it != DaySchedule.Unknown }

    val scheduleForToday: DaySchedule = todayOverride
        ?: items[today.dayOfWeek]
        ?: DaySchedule.Unknown

    // A day with its own schedule is labelled by its date, a regular day by its short weekday name
    val dayLabel = todayOverride?.let { formatDayMonthRu(today) } ?: today.dayOfWeek
        .getDisplayName(TextStyle.SHORT, Locale("ru"))

    val value = when (scheduleForToday) {
        DaySchedule.DayOff -> {
            composer.L(-389516588)
            val text = H0.e_2.b(2131952749, composer)
            composer.D()
            text
        }

        is DaySchedule.HoursInterval -> {
            composer.L(-389522504)
            val text = H0.e_2.c(
                2131952751,
                arrayOf<Any>(scheduleForToday.from, scheduleForToday.to),
                composer
            )
            composer.D()
            text
        }

        // The two D calls mirror the L at the top and the L in this branch, because the early
        // return skips the final D.
        DaySchedule.Unknown -> {
            composer.L(809974710)
            composer.D()
            composer.D()
            return null
        }
    }

    val result = H0.e_2.c(
        2131952750,
        arrayOf<Any>(dayLabel, value),
        composer
    )
    composer.D()
    return result
}
