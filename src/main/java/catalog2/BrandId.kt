/*
 * Typed wrapper over a numeric brand id, serialized as the plain Long.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.BrandId")
@JvmInline
value class BrandId(val value: Long)
