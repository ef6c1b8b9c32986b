package ti

import kotlinx.datetime.DateTimeUnit

/** kotlinx-datetime DateTimeUnit under its minified name: a is DateTimeUnit.DAY. */
object e_2 {
    @JvmField
    val a: DateTimeUnit.DayBased = DateTimeUnit.DAY
}
