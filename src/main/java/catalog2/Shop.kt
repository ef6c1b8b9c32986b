/*
 * Holds one shop's code, name, address, phone, nearby subway stations, tags, map location, work
 * schedule and few-product flag as one immutable value.
 */
package catalog2

import com.valnodor.mobileapp.core.common_domain.GeoCoordinate

data class Shop(
    val code: ShopCode,
    val name: String,
    val address: String,
    val nearestSubway: List<Subway>,
    val phoneNumber: Phone,
    val shopTags: List<ShopTag>,
    val location: GeoCoordinate,
    val workSchedule: ShopWorkSchedule,
    val isFewProduct: Boolean
) {

    companion object {
        /**
         * Fixed coordinates held in the companion object, so every Shop shares one list, built
         * when the companion first loads; no entry is tied to a particular shop.
         */
        val defaultLocations = listOf(
            GeoCoordinate(54.010930, 38.291033),
            GeoCoordinate(54.019530, 38.255600),
            GeoCoordinate(54.009551, 38.243025),
            GeoCoordinate(53.997765, 38.261298),
            GeoCoordinate(54.009551, 38.243025),
            GeoCoordinate(53.997765, 38.261298),
            GeoCoordinate(54.009551, 38.273025),
            GeoCoordinate(53.997765, 38.268298),
            GeoCoordinate(54.009551, 38.245025),
            GeoCoordinate(53.997765, 38.255298),
            GeoCoordinate(53.997765, 38.255298),
        )
    }
}
