/*
 * Immutable view of one shop with its contact details, location, schedule, optional route text and
 * beauty service, linked events and brands, and a few-product flag.
 */
package shop.detail

import app.news2.News
import catalog2.Phone
import catalog2.ShopCode
import catalog2.ShopWorkSchedule
import catalog2.Subway
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate

/**
 * Data class equality, hashing and copy cover all twelve properties, including the three lists.
 */
data class DetailedShop(
    val shopCode: ShopCode,
    val name: String,
    val address: String,
    val nearestSubway: List<Subway>,
    val phoneNumber: Phone,
    val location: GeoCoordinate,
    val routeDescription: String?,
    val workSchedule: ShopWorkSchedule,
    val beautyService: ShopBeautyService?,
    val events: List<News>,
    val brands: List<ShopBrand>,
    val isFewProduct: Boolean,
)
