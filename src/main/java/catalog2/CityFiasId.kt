/*
 * A distinct wrapper type over one string, serialized as the bare string.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.CityFiasId")
@JvmInline
value class CityFiasId(val value: String)
