package checkout.dto

import app.format.formatDayMonthRu
import app.format.parseTimestamp
import app.orders2.PaymentNameplatesResponse
import app.orders2.toDomain
import catalog2.Amount
import catalog2.PaymentNameplates
import catalog2.Price
import catalog2.Subway
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import order_placement.CourierDeliverySlot
import order_placement.PaymentMethod
import order_placement.PickupPoint
import order_placement.PickupPointId
import order_placement.ProductAmount

/**
 * Turns each courier option into a slot. Options whose date fails to parse are skipped, and a null
 * courier list gives an empty result.
 */
fun CheckoutResponse.toCourierDeliverySlots(
    paymentNameplates: List<PaymentNameplatesResponse>,
): List<CourierDeliverySlot> {
    return buildList {
        // Run only for the add() inside it; the list that map builds is discarded.
        deliveryCourier?.map { courier ->
            var paymentList = courier.paymentMethod
            // SBP ("21") is always offered first
            if (paymentList.contains("21")) {
                // Moves "21" to the front and keeps the rest in order, e.g. ["1","21","2"] becomes
                // ["21","1","2"]. Repeated "21" entries end up as a single one.
                val sbp = listOf("21")
                val other = paymentList.filter { it != "21" }
                paymentList = sbp + other
            }
            // Exact, case-sensitive match on the carrier id.
            val isYandex = courier.carrierId == "yandex"
            // An unparseable date skips only this option, not the whole list.
            val date = parseTimestamp(courier.date) ?: return@map
            add(
                CourierDeliverySlot(
                    date = date,
                    timeFrom = courier.from,
                    timeTo = courier.to,
                    deliveryCoast = Price(Amount(courier.cost)),
                    isAllProductInStock = !courier.differentStock,
                    productsInfo = courier.products.map { productInfo ->
                        ProductAmount(
                            amount = productInfo.availableQty,
                            productId = productInfo.productId,
                        )
                    },
                    paymentsMethod = paymentList.mapNotNull { paymentType ->
                        when (paymentType) {
                            "1" -> PaymentMethod.OnHandPayment(paymentNameplates.getNameplates(paymentType))
                            "2" -> PaymentMethod.CardOnlinePayment(paymentNameplates.getNameplates(paymentType))
                            "3" -> PaymentMethod.GiftCardPayment(paymentNameplates.getNameplates(paymentType))
                            "5" -> PaymentMethod.TSharesPayment(paymentNameplates.getNameplates(paymentType))
                            "15" -> PaymentMethod.YandexSplitPayment(paymentNameplates.getNameplates(paymentType))
                            "16" -> PaymentMethod.TelnoTiaPayment(paymentNameplates.getNameplates(paymentType))
                            "18" -> PaymentMethod.PodeliPayment(paymentNameplates.getNameplates(paymentType))
                            "21" -> PaymentMethod.SbpPayment(paymentNameplates.getNameplates(paymentType))
                            else -> null
                        }
                    },
                    isYandex = isYandex,
                    courierId = courier.id,
                    deliveryTariffId = courier.carrierTariffId,
                    fulfillmentTypeId = courier.fulfillmentTypeId,
                    deliveryTypeId = courier.deliveryTypeId,
                    carrierId = courier.carrierId,
                    warehouseId = courier.dispatchWarehouseId,
                    dispatchDate = courier.dispatchDate,
                )
            )
        }
    }
}

/**
 * The isShop flag applies to every point in the list and also picks the reserveOption value.
 */
fun toPickupPoints(
    pickupPoints: List<CheckoutPickupPointResponse>,
    paymentMethods: List<PaymentNameplatesResponse>,
    isShop: Boolean,
): List<PickupPoint> {
    return buildList {
        // Payment codes here are Ints, unlike the String codes of courier options, so the Int
        // overload of getNameplates is used.
        pickupPoints.map { pickupPoint ->
            val paymentMethod =
                if (pickupPoint.paymentMethod.contains(21)) listOf(21) + pickupPoint.paymentMethod.filter { it != 21 } else pickupPoint.paymentMethod
            // Points with no products are left out of the result.
            if (pickupPoint.products.isNotEmpty()) {
                // Null when the date is absent or parsing throws. Any failure is swallowed here,
                // not passed on.
                val dateDeliveryStartFormat = runCatching { pickupPoint.date?.let { parseTimestamp(it) } }.getOrNull()
                add(
                    PickupPoint(
                        id = PickupPointId(pickupPoint.id),
                        originalId = pickupPoint.originalId,
                        name = pickupPoint.name,
                        address = pickupPoint.address,
                        metroList = pickupPoint.subwayStationName?.let { listOf(Subway(it)) } ?: emptyList(),
                        // single days get a trailing "}" that is stripped again at the end
                        periodOfWork = pickupPoint.workTimeForWeek?.filter { it.startTime != null && it.endTime != null }?.groupBy { "${it.startTime} - ${it.endTime}" }
                            ?.map {
                                // Days are grouped by identical hours, in first-seen order. Days
                                // with a missing start or end time are dropped. A group prints its
                                // first and last listed day, e.g. Mon, Tue, Wed at 10:00-22:00
                                // plus Sat at 11:00-20:00 give "Mon - Wed 10:00 - 22:00 • Sat
                                // 11:00 - 20:00".
                                if (it.value.size > 1) {
                                    "${it.value.first().dayOfTheWeek} - ${it.value.last().dayOfTheWeek} ${it.key}"
                                } else {
                                    "${it.value.first().dayOfTheWeek}} ${it.key}"
                                }
                            }?.joinToString(" • ")?.replace("}", ""),
                        date = pickupPoint.date?.let { parseTimestamp(it) }?.formatDayMonthRu(),
                        geoCoordinate = pickupPoint.latitude?.let { latitude ->
                            pickupPoint.longitude?.let { longitude ->
                                GeoCoordinate(
                                    latitude = latitude.toDouble(),
                                    longitude = longitude.toDouble()
                                )
                            }
                        },
                        dateDeliveryStartFormat = dateDeliveryStartFormat,
                        examinationInfo = pickupPoint.description,
                        deliveryCost = Price(Amount(pickupPoint.cost)),
                        isShop = isShop,
                        isAllProductInStock = !pickupPoint.differentStock,
                        productsInfo = pickupPoint.products.map { productInfo ->
                            ProductAmount(
                                amount = productInfo.availableQty,
                                productId = productInfo.productId,
                            )
                        },
                        paymentMethods = paymentMethod.mapNotNull { paymentType ->
                            when (paymentType) {
                                // Unknown codes are dropped. A known code with no matching
                                // nameplates still appears, with an empty list.
                                1 -> PaymentMethod.OnHandPayment(paymentMethods.getNameplates(paymentType))
                                2 -> PaymentMethod.CardOnlinePayment(paymentMethods.getNameplates(paymentType))
                                3 -> PaymentMethod.GiftCardPayment(paymentMethods.getNameplates(paymentType))
                                5 -> PaymentMethod.TSharesPayment(paymentMethods.getNameplates(paymentType))
                                15 -> PaymentMethod.YandexSplitPayment(paymentMethods.getNameplates(paymentType))
                                16 -> PaymentMethod.TelnoTiaPayment(paymentMethods.getNameplates(paymentType))
                                18 -> PaymentMethod.PodeliPayment(paymentMethods.getNameplates(paymentType))
                                21 -> PaymentMethod.SbpPayment(paymentMethods.getNameplates(paymentType))
                                else -> null
                            }
                        },
                        deliveryCoast = Price(Amount(pickupPoint.cost)),
                        reserveOption = if (isShop) {
                            // A store that is also the dispatch warehouse reserves in store. Any
                            // other store receives the goods for pickup.
                            if (pickupPoint.id != pickupPoint.dispatchWarehouseId) {
                                "pickupinstore"
                            } else {
                                "reserveinstore"
                            }
                        } else {
                            "pickuppoints"
                        },
                        carrierId = pickupPoint.carrierId,
                        deliveryTariffId = pickupPoint.carrierTariffId,
                        warehouseId = pickupPoint.dispatchWarehouseId,
                        dispatchDate = pickupPoint.dispatchDate,
                        fulfillmentTypeId = pickupPoint.fulfillmentTypeId,
                        postmatDeliveryType = pickupPoint.type,
                        expirationDateTime = pickupPoint.expirationDateTime,
                    )
                )
            }
        }
    }
}

// Nameplates of the payment type with the given id, empty if there are none
private fun List<PaymentNameplatesResponse>.getNameplates(paymentType: String): List<PaymentNameplates> =
    firstOrNull { it.id.toString() == paymentType }?.nameplates?.map { it.toDomain() } ?: emptyList()

/**
 * Matches ids directly, with no string conversion.
 */
private fun List<PaymentNameplatesResponse>.getNameplates(paymentType: Int): List<PaymentNameplates> =
    firstOrNull { it.id == paymentType }?.nameplates?.map { it.toDomain() } ?: emptyList()
