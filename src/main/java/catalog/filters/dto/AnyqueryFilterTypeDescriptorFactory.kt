package catalog.filters.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.filters.dto.AnyqueryFilterType")
enum class AnyqueryFilterType {
    @SerialName("DISTINCT")
    DISTINCT,

    @SerialName("SLIDER")
    SLIDER,

    @SerialName("BOOLEAN")
    BOOLEAN;

    companion object {
        /** The type a filter's type string names, or null for one it doesn't know. */
        fun fromValue(value: String?): AnyqueryFilterType? = entries.firstOrNull { it.name == value }
    }
}
