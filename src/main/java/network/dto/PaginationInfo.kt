package network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The pagination part of a list answer's meta: the page asked for and how many items there are.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.network.dto.PaginationInfo")
data class PaginationInfo(
    val limit: Int? = null,
    val offset: Int? = null,
    val total: Int? = null,
)
