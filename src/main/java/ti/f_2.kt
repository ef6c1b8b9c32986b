package ti

import kotlinx.datetime.DayOfWeek

/** kotlinx-datetime DayOfWeekKt under its minified name: a holds the days Monday to Sunday. */
object f_2 {
    @JvmField
    val a: List<DayOfWeek> = DayOfWeek.entries
}
