/*
 * Typed wrapper over a brand code string, serialized by kotlinx serialization as that string.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.BrandCode")
@JvmInline
value class BrandCode(val value: String)
