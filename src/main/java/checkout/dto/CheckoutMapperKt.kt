/*
 * Turns the checkout answer into domain delivery choices: courier slots, pickup points (plain or
 * shop) and the cheapest-price delivery options. Both slot mappers follow one path. First they
 * move code 21 to the front of the raw payment list. Then they map each known payment code to a
 * PaymentMethod carrying nameplates looked up in the shared nameplate list, and copy the carrier,
 * tariff, warehouse and stock fields across. Courier payment codes arrive as strings and pickup
 * codes as integers, so there is a getNameplates overload for each.
 */
package checkout.dto

import app.format.formatDayMonthRu
import app.format.parseTimestamp
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.ProductId
import order_placement.DeliveryMethodType
import order_placement.DeliveryOption
import app.orders2.PaymentNameplatesResponse
import app.orders2.toDomain
import catalog2.PaymentNameplates
import catalog2.Subway
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import order_placement.CourierDeliverySlot
import order_placement.PaymentMethod
import order_placement.PickupPoint
import order_placement.PickupPointId
import order_placement.ProductAmount

/**
 * Builds one slot per courier entry whose date parses, and a null deliveryCourier yields an empty
 * list. The map result is discarded: slots come only from add inside buildList, so the output
 * keeps the input order.
 */
fun CheckoutResponse.toCourierDeliverySlots(
    paymentNameplates: List<PaymentNameplatesResponse>,
): List<CourierDeliverySlot> {
    return buildList {
        deliveryCourier?.map { courier ->
            var paymentList = courier.paymentMethod
            // SBP ("21") is always offered first
            if (paymentList.contains("21")) {
                val sbp = listOf("21")
                val other = paymentList.filter { it != "21" }
                paymentList = sbp + other
            }
            // Only an exact, case-sensitive carrierId of "yandex" marks the slot as express.
            val isYandex = courier.carrierId == "yandex"
            // An entry whose date does not parse is skipped on its own instead of failing the
            // whole list.
            val date = courier.date.parseTimestamp() ?: return@map
            // Payment codes other than the eight listed map to null and are dropped by mapNotNull,
            // so a slot can end up with no payment methods. A method's nameplates are empty when
            // paymentNameplates has no entry for its code.
            add(
                CourierDeliverySlot(
                    date = date,
                    deliveryIntervalFrom = courier.from,
                    deliveryIntervalTo = courier.to,
                    price = Money(MoneyAmount(courier.cost)),
                    isAllProductsAvailable = !courier.differentStock,
                    availableProductsAndGifts = courier.products.map { productInfo ->
                        ProductAmount(
                            amount = productInfo.availableQty,
                            productId = ProductId(productInfo.productId),
                        )
                    },
                    availablePaymentMethods = paymentList.mapNotNull { paymentType ->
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
                    isExpress = isYandex,
                    deliveryCourierId = courier.id,
                    carrierTariffId = courier.carrierTariffId,
                    fulfillmentTypeId = courier.fulfillmentTypeId,
                    deliveryTypeId = courier.deliveryTypeId,
                    carrierId = courier.carrierId,
                    dispatchWarehouseId = courier.dispatchWarehouseId,
                    dispatchDate = courier.dispatchDate,
                )
            )
        }
    }
}

/**
 * isShop is one flag for the whole list, so it sets isShop and deliveryTypeId the same way for
 * every point passed in.
 */
fun toPickupPoints(
    pickupPoints: List<CheckoutDeliveryPickupResponse>,
    paymentMethods: List<PaymentNameplatesResponse>,
    isShop: Boolean,
): List<PickupPoint> {
    return buildList {
        // As in the courier mapper, the list comes only from add inside buildList. The reorder
        // puts 21 first, for example [2, 21, 1] becomes [21, 2, 1], and a list without 21 is kept
        // as it is.
        pickupPoints.map { pickupPoint ->
            val paymentMethod =
                if (pickupPoint.paymentMethod.contains(21)) listOf(21) + pickupPoint.paymentMethod.filter { it != 21 } else pickupPoint.paymentMethod
            // Points that offer none of the products are left out of the result.
            if (pickupPoint.products.isNotEmpty()) {
                // A date that parses to null or throws leaves date null, while the point itself is
                // still kept.
                val dateDeliveryStartFormat = runCatching { pickupPoint.date?.parseTimestamp() }.getOrNull()
                add(
                    PickupPoint(
                        id = PickupPointId(pickupPoint.id),
                        originalId = pickupPoint.originalId,
                        name = pickupPoint.name,
                        address = pickupPoint.address,
                        nearestSubway = pickupPoint.subwayStationName?.let { listOf(Subway(it)) } ?: emptyList(),
                        // single days get a trailing "}" that is stripped again at the end
                        periodOfWork = pickupPoint.workTimeForWeek?.filter { it.startTime != null && it.endTime != null }?.groupBy { "${it.startTime} - ${it.endTime}" }
                            ?.map {
                                // Days are grouped by their exact "start - end" text in first-seen
                                // order, and days missing a start or end time are dropped. For
                                // example, Mon and Tue at 10:00 - 20:00 plus Sat at 11:00 - 18:00
                                // give "Mon - Tue 10:00 - 20:00 • Sat 11:00 - 18:00". A null
                                // workTimeForWeek leaves periodOfWork null.
                                if (it.value.size > 1) {
                                    "${it.value.first().dayOfTheWeek} - ${it.value.last().dayOfTheWeek} ${it.key}"
                                } else {
                                    "${it.value.first().dayOfTheWeek}} ${it.key}"
                                }
                            }?.joinToString(" • ")?.replace("}", ""),
                        deliveryDate = pickupPoint.date?.parseTimestamp()?.let { formatDayMonthRu(it) },
                        location = pickupPoint.latitude?.let { latitude ->
                            pickupPoint.longitude?.let { longitude ->
                                GeoCoordinate(
                                    lat = latitude.toDouble(),
                                    lng = longitude.toDouble()
                                )
                            }
                        },
                        date = dateDeliveryStartFormat,
                        description = pickupPoint.description,
                        deliveryAmount = Money(MoneyAmount(pickupPoint.cost)),
                        isShop = isShop,
                        isAllProductsAvailable = !pickupPoint.differentStock,
                        availableProductsAndGifts = pickupPoint.products.map { productInfo ->
                            ProductAmount(
                                amount = productInfo.availableQty,
                                productId = ProductId(productInfo.productId),
                            )
                        },
                        availablePaymentMethods = paymentMethod.mapNotNull { paymentType ->
                            when (paymentType) {
                                // This is the same code table as the courier mapper but with
                                // integer codes, and unknown codes are dropped.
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
                        deliveryCost = Money(MoneyAmount(pickupPoint.cost)),
                        deliveryTypeId = if (isShop) {
                            // For a shop, a point whose id equals its dispatchWarehouseId gets
                            // "reserveinstore" and any other gets "pickupinstore". Non-shop points
                            // always get "pickuppoints".
                            if (pickupPoint.id != pickupPoint.dispatchWarehouseId) {
                                "pickupinstore"
                            } else {
                                "reserveinstore"
                            }
                        } else {
                            "pickuppoints"
                        },
                        carrierId = pickupPoint.carrierId,
                        carrierTariffId = pickupPoint.carrierTariffId,
                        dispatchWarehouseId = pickupPoint.dispatchWarehouseId,
                        dispatchDate = pickupPoint.dispatchDate,
                        fulfillmentTypeId = pickupPoint.fulfillmentTypeId,
                        type = pickupPoint.type,
                        expirationDateTime = pickupPoint.expirationDateTime,
                    )
                )
            }
        }
    }
}

// Nameplates of the payment type with the given id, empty if there are none
private fun List<PaymentNameplatesResponse>.getNameplates(paymentType: String): List<PaymentNameplates> =
    firstOrNull { it.paymentMethod.toString() == paymentType }?.nameplates?.map { it.toDomain() } ?: emptyList()

/**
 * Integer twin of the lookup above: it compares paymentMethod directly instead of its string form,
 * and takes the first matching entry if several share a code.
 */
private fun List<PaymentNameplatesResponse>.getNameplates(paymentType: Int): List<PaymentNameplates> =
    firstOrNull { it.paymentMethod == paymentType }?.nameplates?.map { it.toDomain() } ?: emptyList()

/**
 * The delivery options of a checkout answer: courier when any courier slot is offered, pickup when
 * any pickup point or shop is; each priced at its cheapest offer.
 */
fun CheckoutResponse.buildDeliveryOptions(): List<DeliveryOption> = buildList {
    // Empty or null courier and pickup lists add no option, so the result holds zero, one or two
    // entries. Pickup points and stores are pooled: pickup costs of 199 and 0 with a store at 150
    // give a pickup option priced 0.
    deliveryCourier?.minOfOrNull { it.cost }?.let { add(DeliveryOption.CourierDeliveryOption(Money(MoneyAmount(it)))) }
    (deliveryPickup.orEmpty() + deliveryStores.orEmpty()).minOfOrNull { it.cost }
        ?.let { add(DeliveryOption.PickupDeliveryOption(Money(MoneyAmount(it)))) }
}
