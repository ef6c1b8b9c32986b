package ti

/** kotlinx-datetime LocalDate under its minified name. */
typealias i_2 = kotlinx.datetime.LocalDate
