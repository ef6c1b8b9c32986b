/*
 * Turns a decoded ShopResponse into the DetailedShop domain model. toShop fills in empty strings
 * for missing text and strips "+7" from the phone. It parses the coordinates and builds the
 * regular and exception schedules through the two private helpers. The beauty service, events and
 * brands are fixed values and are not read from the response.
 */
package app.content.dto

import catalog2.DaySchedule
import catalog2.Phone
import catalog2.ShopCode
import catalog2.ShopWorkSchedule
import catalog2.Subway
import app.format.parseTimestamp
import app.ui.utils.orZero
import app.news2.NewsId
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import java.time.DayOfWeek
import shop.detail.DetailedShop
import shop.detail.ShopBeautyService

object ShopResponseMapper {

    fun ShopResponse.toShop(): DetailedShop? {
        return DetailedShop(
            shopCode = ShopCode(code),
            name = name,
            address = address ?: "",
            nearestSubway = listOf(Subway(localMetroStation ?: "")),
            phoneNumber = phone?.replace("+7", "").orEmpty().let { Phone(it) },
            location = GeoCoordinate(
                lat = lat?.toDouble() ?: return null,
                lng = lon?.toDouble() ?: return null,
            ),
            routeDescription = this.location ?: "",
            workSchedule = ShopWorkSchedule(
                items = this.storeWorkings.orEmpty().mapNotNull { item ->
                    val days = item.day?.parseAsWeekday()
                    (days ?: return@mapNotNull null) to parseHoursInterval(
                        item.openingHours,
                        item.closingHours,
                    )
                }.toMap(),
                exceptionItems = storeWorkingsExceptions.orEmpty().mapNotNull {
                    (it.day?.split(" ")?.getOrNull(0)?.parseTimestamp()
                        ?: return@mapNotNull null) to parseHoursInterval(
                        it.openingHours,
                        it.closingHours,
                        DaySchedule.DayOff
                    )
                }.toMap(),
            ),
            beautyService = ShopBeautyService(
                NewsId(3L),
                "file:///android_asset/content/beauty_event_bday_makeup.webp"
            ),
            events = emptyList(),
            brands = emptyList(),
            isFewProduct = (this.productAvailableStockQty.orZero() <= 10)
        )
    }

    // Accepts a two-letter Russian day abbreviation or an ISO day number (1 = Monday)
    private fun String.parseAsWeekday(): DayOfWeek? =
        when (lowercase()) {
            "\u0432\u0441" -> DayOfWeek.SUNDAY
            "\u0432\u0442" -> DayOfWeek.TUESDAY
            "\u043f\u043d" -> DayOfWeek.MONDAY
            "\u043f\u0442" -> DayOfWeek.FRIDAY
            "\u0441\u0431" -> DayOfWeek.SATURDAY
            "\u0441\u0440" -> DayOfWeek.WEDNESDAY
            "\u0447\u0442" -> DayOfWeek.THURSDAY
            else -> {
                // Keeps only the digits, so "day 3" becomes 3 and then WEDNESDAY, and "1-2"
                // becomes 12. A string with no digits falls to -1.
                val number = filter { it.isDigit() }.toIntOrNull() ?: -1
                // The range check comes first because DayOfWeek.of throws for numbers outside
                // 1..7; 12 and -1 both give null.
                if (number in 1..7) DayOfWeek.of(number) else null
            }
        }

    // Opening and closing hours are used only when both are present
    private fun parseHoursInterval(
        openingHours: String?,
        closingHours: String?,
        default: DaySchedule = DaySchedule.Unknown,
    ): DaySchedule =
        if (!openingHours.isNullOrEmpty() && !closingHours.isNullOrEmpty()) {
            // The opening and closing strings are passed through as given and are not parsed into
            // times here.
            DaySchedule.HoursInterval(openingHours, closingHours)
        } else {
            // Regular days fall back to Unknown, exceptions to DayOff.
            default
        }
}
