/*
 * Wraps a Long identifier as an inline class serialized under a fixed name.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.core.common_domain.NorviTecId")
@JvmInline
value class NorviTecId(val value: Long)
