package app.content.dto

import kotlinx.serialization.Serializable

/**
 * Network DTO for a city.
 */
@Serializable
data class CitiesResponse(
    val cityFias: String,
    val cityName: String
)
