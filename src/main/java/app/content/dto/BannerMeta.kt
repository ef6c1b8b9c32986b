/*
 * Serializable holder for one pagination info value and nothing else.
 */
package app.content.dto

import kotlinx.serialization.Serializable
import network.dto.PaginationInfo

@Serializable
class BannerMeta(
    val pagination: PaginationInfo
)
