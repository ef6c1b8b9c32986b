package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized as its bare string; the serial name stays fixed across package moves.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.PositionData")
@JvmInline
value class PositionData(
    val value: String,
)
