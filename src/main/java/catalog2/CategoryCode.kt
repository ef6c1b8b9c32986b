package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded as the bare string, like the sibling BrandCode.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.CategoryCode")
@JvmInline
value class CategoryCode(val value: String)
