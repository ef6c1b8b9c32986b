/*
 * Describes a nameplate by id, display name, code and a type with color and style, serialized
 * under a fixed name. Two sample instances use standard label types.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.Nameplate")
data class Nameplate(
    val nameplateId: NameplateId,
    val name: String,
    val code: NameplateCode,
    val type: NameplateType,
) {
    /**
     * Each wrapper prints its own toString, so the id shows as NameplateId(value=43).
     */
    override fun toString(): String {
        return "Nameplate(nameplateId=$nameplateId, name=$name, code=$code, type=$type)"
    }

    companion object {
        val SAMPLE_FIRST = Nameplate(
            nameplateId = NameplateId(43L),
            name = "кешбэк 30%",
            code = NameplateCode("Test"),
            type = NameplateType.StandardNameplateType(NameplateColor.GOLD, NameplateStyle.LABEL),
        )

        val SAMPLE_SECOND = Nameplate(
            nameplateId = NameplateId(545453L),
            name = "эксклюзив",
            code = NameplateCode("Test1"),
            type = NameplateType.StandardNameplateType(NameplateColor.LIME, NameplateStyle.LABEL),
        )
    }
}
