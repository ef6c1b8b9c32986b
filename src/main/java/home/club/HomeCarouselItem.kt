/*
 * Data class for one carousel card, where dateTo and description may be null.
 */
package home.club

import kotlinx.datetime.LocalDate

data class HomeCarouselItem(
    val imageUrl: String,
    val dateTo: LocalDate?,
    val title: String,
    val description: String?,
    val isEnabled: Boolean,
)
