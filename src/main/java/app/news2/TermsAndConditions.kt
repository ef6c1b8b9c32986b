package app.news2

import kotlinx.datetime.LocalDate

/**
 * The terms of a promotion: the date it runs until and the reference tags shown under it.
 */
data class TermsAndConditions(
    val expireDate: LocalDate,
    val references: List<String>,
)
