/*
 * Serializable metadata for an events response, carrying only its pagination info.
 */
package app.content.dto

import kotlinx.serialization.Serializable
import network.dto.PaginationInfo

@Serializable
class EventsMeta(
    val pagination: PaginationInfo
)
