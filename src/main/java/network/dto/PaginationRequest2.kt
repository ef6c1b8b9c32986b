package network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Page-number pagination, as the reviews endpoints take it: [page] counts from 1, [limit] items a
 * page.
 */
@Serializable
class PaginationRequest2(
    val page: Int,
    val limit: Int,
) {
    companion object {
        val PaginationRequestSerializer: KSerializer<PaginationRequest2> get() = serializer()
    }
}
