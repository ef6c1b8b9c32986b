package network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Параметры пагинации.
 *
 * [type] — тип пагинации, по умолчанию "offset"; значение по умолчанию
 * записывается только если формат требует кодировать значения по умолчанию.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.network.dto.PaginationRequest")
class PaginationRequest(
    val limit: Int,
    val offset: Int,
    val type: String = "offset"
)
