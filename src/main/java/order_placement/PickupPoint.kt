/*
 * Models a serializable pickup point where an order can be collected, with its address, nearest
 * subway stations, hours, coordinates, product availability, payment methods and two money
 * amounts, plus optional carrier and dispatch identifiers kept as raw strings. The companion
 * object builds placeholder points from an index, drawing each location from a fixed coordinate
 * list.
 */
package order_placement

import catalog2.Money
import catalog2.MoneyAmount
import catalog2.Subway
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class PickupPoint(
    val id: PickupPointId,
    val originalId: String?,
    val name: String,
    val address: String,
    val nearestSubway: List<Subway>,
    val periodOfWork: String?,
    val deliveryDate: String?,
    val location: GeoCoordinate?,
    val date: LocalDate?,
    val description: String?,
    val deliveryAmount: Money,
    val isShop: Boolean,
    val isAllProductsAvailable: Boolean,
    val availableProductsAndGifts: List<ProductAmount>,
    val availablePaymentMethods: List< PaymentMethod>,
    val deliveryCost: Money,

    val deliveryTypeId: String?,
    val carrierId: String?,
    val carrierTariffId: String?,
    val dispatchWarehouseId: String?,
    val dispatchDate: String?,
    val fulfillmentTypeId: String?,
    val type: String?,
    val expirationDateTime: String?

) {
    /**
     * Companion members belong to the class, not to instances, so they never appear in a
     * serialized point. In sample(i), isShop is true for odd i and the long description is used
     * only when i % 3 == 1 (i = 1, 4, 7, 10). Because Kotlin's % keeps the sign of the dividend,
     * negative i never gets it.
     */
    companion object {
        /**
         * There are eleven entries, and sample uses index i - 1: sample(1) takes the first,
         * sample(11) the last, and sample(0) or sample(12) fall back to the last. Some entries
         * repeat, so different sample points can share a location.
         */
        val sampleCoordinates = listOf(
            GeoCoordinate(54.010930, 38.291033),
            GeoCoordinate(54.019530, 38.255600),
            GeoCoordinate(54.009551, 38.243025),
            GeoCoordinate(53.997765, 38.261298),
            GeoCoordinate(54.09551, 38.243025),
            GeoCoordinate(53.997765, 38.261298),
            GeoCoordinate(54.109551, 38.233025),
            GeoCoordinate(53.997765, 38.268298),
            GeoCoordinate(54.409551, 38.245025),
            GeoCoordinate(53.997765, 38.255298),

            GeoCoordinate(53.997765, 38.255298),
            )

        /**
         * Builds placeholder data for pickup point number [i]; the location falls back
         * to the last sample coordinate when [i] is out of range.
         */
        fun sample(i: Int) = PickupPoint(
            id = PickupPointId("${i}"),
            originalId = i.toString(),
            name = "Shop $i",
            address = "Address $i",
            nearestSubway = listOf(
                Subway("ASubway"),
                Subway("QSubway"),
                Subway("WSubway"),
                Subway("XSubway"),
                Subway("ZSubway")
            ),
            periodOfWork = "пн-вс, 10:00 до 23:00",
            deliveryDate = "13 октября",
            location = sampleCoordinates.getOrElse(i - 1) { sampleCoordinates.last() },
            date = LocalDate(
                2024,
                2, 1
            ),
            description = if (i % 3 == 1) "Пункт 5Post расположен в ПВЗ OZON на 1 этаже жилого дома. Автобусы: 1, 6, 10, 14, 28, 34, 44, 66; Маршрутки: 15, 16, 37, 39, 150; Троллейбусы: 11, 13. бульвар Воинова От остановки 100м, до дома № 12. В середине здания со стороны ул. Коваленко. Ориентир" else "",
            deliveryAmount = Money(amount = MoneyAmount(234)),
            isShop = i % 2 == 1,
            isAllProductsAvailable = false,
            availableProductsAndGifts = emptyList(),
            availablePaymentMethods = listOf(
                PaymentMethod.OnHandPayment(listOf()),
                PaymentMethod.CardOnlinePayment(listOf())
            ),
            deliveryCost = Money(amount = MoneyAmount(12312)),
            deliveryTypeId = "deliveryTypeId",
            carrierId = "carrierId",
            carrierTariffId = "carrierTariffId",
            dispatchWarehouseId = "dispatchWarehouseId",
            dispatchDate = "01.01.2024",
            fulfillmentTypeId = "fulfillmentTypeId",
            type = "pickupservice",
            expirationDateTime = "01.01.2024"
        )

    }
}
