package home.club

import ti.i_2

/**
 * Equality covers all five fields; dateTo and description may be null.
 */
data class HomeCarouselItem(
    val imageUrl: String,
    val dateTo: i_2?,
    val title: String,
    val description: String?,
    val isEnabled: Boolean,
)
