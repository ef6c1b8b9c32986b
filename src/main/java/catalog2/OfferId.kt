/*
 * Wraps an offer's Long identifier in an inline value class, which is serialized as the bare
 * number.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.core.common_domain.OfferId")
@JvmInline
value class OfferId(
    val value: Long
)
