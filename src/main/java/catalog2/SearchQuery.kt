/*
 * Search query text; as a data class, it serializes as an object with a value field.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.SearchQuery")
data class SearchQuery(
    val value: String = ""
)
