/*
 * Wraps a nameplate code string as an inline value class serialized under a fixed name.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.NameplateCode")
@JvmInline
value class NameplateCode(
    val value: String,
) {
    override fun toString(): String {
        return "NameplateCode(value=$value)"
    }
}
