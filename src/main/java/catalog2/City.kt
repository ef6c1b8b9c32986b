package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A city the user can pick; cityFias is its FIAS code, the key the API and the storage use.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.City")
data class City(
    val name: String,
    val region: String?,
    val fullName: String? = null,
    val cityFias: String,
    val regionFias: String?,
    val shopsCount: Int? = null,
) {
    val hasRegion: Boolean get() = !region.isNullOrEmpty()

    /** True when the city has at least one shop; a missing count means none. */
    val isAnyShops: Boolean get() = (shopsCount ?: 0) > 0

    /** The city's name followed by its region when it has one, as an address search takes it. */
    val nameWithRegion: String get() = if (hasRegion) "$name, $region" else name

    companion object {
        val moscow = City(
            name = "Москва",
            region = null,
            fullName = null,
            cityFias = "0c5b2444-70a0-4932-980c-b4dc0d3f02b5",
            regionFias = "0c5b2444-70a0-4932-980c-b4dc0d3f02b5",
        )
    }
}
