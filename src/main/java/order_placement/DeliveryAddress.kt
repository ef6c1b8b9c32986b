/*
 * A serializable delivery address holding a city, a free-text address, optional door-level
 * details, region-to-house names with identifiers, and coordinates. The short constructor fills in
 * Moscow and "ru" defaults for callers that only know the address and coordinates, and toString
 * renders a one-line human-readable form.
 */
package order_placement

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryAddress(
    val city: String,
    val address: String,
    val apartment: String? = null,
    val entrance: String? = null,
    val floor: String? = null,
    val intercomCode: String? = null,
    val countryCode: String,
    val postIndex: String?,
    val region: String?,
    val regionGuid: String?,
    val area: String? = null,
    val areaGuid: String? = null,
    val cityGuid: String? = null,
    val street: String? = null,
    val streetGuid: String? = null,
    val house: String? = null,
    val houseGuid: String? = null,
    val block: String? = null,
    val geoLatitude: String?,
    val geoLongitude: String?
) {
    // Moscow address with placeholder postal index and region values
    constructor(address: String, geoLatitude: String?, geoLongitude: String?) : this(
            city = "Москва",
            address = address,
            apartment = null,
            entrance = null,
            floor = null,
            intercomCode = null,
            countryCode = "ru",
            postIndex = "123123",
            region = "123123",
            regionGuid = "123123",
            area = null,
            areaGuid = null,
            cityGuid = null,
            street = null,
            streetGuid = null,
            house = null,
            houseGuid = null,
            block = null,
            geoLatitude = geoLatitude,
            geoLongitude = geoLongitude
    )

    companion object {
        // Built through the three-argument constructor, so it carries the Moscow city, country
        // code and placeholder values.
        val SAMPLE = DeliveryAddress(
                address = "Примерная улица, д 1",
                geoLatitude = "54.010930",
                geoLongitude = "38.291033"
        )
    }
    
    /**
     * Only the city, address and door-level details are rendered; the street, house, identifiers
     * and coordinates are left out. Example: apartment "5" and floor "" give "Москва, Примерная
     * улица, д 1, кв. 5".
     */
    override fun toString(): String {
        // The initializer reads the property, because the local of the same name is not yet in
        // scope. Null and empty values both add nothing.
        val apartment = apartment?.takeUnless { it.isEmpty() }?.let { ", кв. $it" } ?: ""
        val entrance = entrance?.takeUnless { it.isEmpty() }?.let { ", $it подъезд" } ?: ""
        val floor = floor?.takeUnless { it.isEmpty() }?.let { ", $it этаж" } ?: ""
        val intercomCode = intercomCode?.takeUnless { it.isEmpty() }?.let { ", домофон $it" } ?: ""
        return "$city, $address$apartment$entrance$floor$intercomCode"
    }
}
