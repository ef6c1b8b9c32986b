/*
 * Wraps a nameplate's Long id as an inline value class serialized under a fixed name.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.NameplateId")
@JvmInline
value class NameplateId(
    val value: Long,
) {
    override fun toString(): String {
        return "NameplateId(value=$value)"
    }
}
