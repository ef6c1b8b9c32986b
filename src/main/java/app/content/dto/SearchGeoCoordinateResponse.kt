/*
 * Serializable latitude and longitude pair, both held as nullable strings rather than numbers.
 */
package app.content.dto

import kotlinx.serialization.Serializable

@Serializable
data class SearchGeoCoordinateResponse(
    val geoLat: String?,
    val geoLon: String?,
)
