package ti

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

/** kotlinx-datetime LocalDateKt under its minified name: a is LocalDate.plus(value, unit). */
object j_2 {
    @JvmStatic
    fun a(date: LocalDate, value: Int, unit: DateTimeUnit.DateBased): LocalDate = date.plus(value, unit)
}
