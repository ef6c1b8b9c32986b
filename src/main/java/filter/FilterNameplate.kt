package filter

import catalog2.NameplateCode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a nameplate in filtering.
 *
 * @property code Code of the nameplate.
 * @property name Name of the nameplate.
 * @property productAmount Number of products associated with the nameplate.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.domain.filters.FilterNameplate")
data class FilterNameplate(
    val code: NameplateCode,
    val name: String,
    val productAmount: Int,
) {
    /**
     * An empty companion lets extension members be declared on FilterNameplate.Companion. The
     * serialization plugin attaches serializer() to it.
     */
    companion object
}
