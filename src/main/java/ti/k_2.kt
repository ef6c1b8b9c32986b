package ti

/** kotlinx-datetime LocalDateTime under its minified name. */
typealias k_2 = kotlinx.datetime.LocalDateTime
