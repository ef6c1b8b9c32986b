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

/** The name the catalog and shop-in-shop components give a product's list position. */
typealias ProductPosition = PositionData
