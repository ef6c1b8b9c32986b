/*
 * Turns order-list network responses into domain Order objects. The list extension sends each
 * response through the private per-order mapper. That mapper works out the payment status, whether
 * paying is possible, the item status, delivery, total, products, gifts and offline store. It
 * hands the raw status string to toOrderStatus, which folds many backend codes into a few domain
 * statuses and picks which date to parse for each group. The two lookup lists at the top feed only
 * the payability check.
 */
package com.valnodor.mobileapp.features.orders.data.my_orders.dto.list

import app.format.parseTimestamp
import app.format.parseTimestampInZone
import app.network.DataWrapperWithMeta
import app.orders.Order
import app.orders.OrderDelivery
import app.orders.OrderGift
import app.orders.OrderId
import app.orders.OrderItemStatus
import app.orders.OrderProduct
import app.orders.OrderStatus
import app.orders.OfflineOrderStore
import app.orders.PaymentDetails
import app.orders.PaymentStatus
import app.orders.toDelivery
import app.ui.utils.orTrue
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.ProductId

/**
 * Payment types that allow paying; validToPay checks these together with validPaymentsStatus.
 */
private val validPaymentTypes = listOf(
    2,
    3, 5, 15, 16, 18, 21
)

/**
 * Payment statuses that allow paying; status 3 passes here, while the status mapping below turns
 * it into NotPayed.
 */
private val validPaymentsStatus = listOf(1, 3)

/**
 * Only data is mapped, keeping its order; the pagination meta is not read, so an empty page gives
 * an empty list.
 */
internal fun DataWrapperWithMeta<List<OrderResponse>, OrderPaginationResponse>.toDomain(): List<Order> {
    return data.map { it.toDomain() }
}

private fun OrderResponse.toDomain(): Order {
    // A null payment, or any status other than 1 or 2, becomes NotPayed.
    val paymentStatus = when (payment?.status) {
        1 -> {
            PaymentStatus.AwaitingPayment
        }

        2 -> {
            PaymentStatus.Payed
        }

        else -> {
            PaymentStatus.NotPayed
        }
    }
    // All of these must hold. A missing payment, a missing time limit, or a transaction type other than
    // null or "debit" makes this false.
    val validToPay = payment != null && payment.timeLimit != null
            && payment.status in validPaymentsStatus
            && payment.type in validPaymentTypes
            && (payment.transactionType == null || payment.transactionType == "debit")

    // Each branch wraps the paymentStatus worked out above; a null payment or any unlisted type
    // falls to Returned.
    val paymentItemStatus = when (payment?.type) {
        1 -> OrderItemStatus.Pending(paymentStatus)
        2 -> OrderItemStatus.Found(paymentStatus)
        3 -> OrderItemStatus.NotFound(paymentStatus)
        5 -> OrderItemStatus.Delivered(paymentStatus)
        15 -> OrderItemStatus.Unknown(paymentStatus)
        16 -> OrderItemStatus.Cancelled(paymentStatus)
        18 -> OrderItemStatus.Unavailable(paymentStatus)
        21 -> OrderItemStatus.Reserved(paymentStatus)
        else -> OrderItemStatus.Returned(paymentStatus)
    }

    // timeToPay is null whenever the payment or its timeLimit is missing.
    val paymentDetails = PaymentDetails(
        payment = paymentItemStatus,
        isPossiblePay = validToPay,
        timeToPay = payment?.timeLimit?.parseTimestampInZone(true)
    )

    // Converted once so the same object drives both the status choice and the delivery field.
    val deliveryDomain = delivery?.toDelivery()

    // The total prefers price, then cost, then 0, and its decimal part is always 0; for example, a
    // null price with a cost of 1500 gives 1500. A null waitForPayment becomes false.
    return Order(
        orderId = OrderId(orderId),
        totalAmount = Money(MoneyAmount(integer = price ?: cost ?: 0, decimal = 0)),
        status = status.toOrderStatus(
            deliveryDate,
            storageDate,
            realDeliveryDate,
            deliveryDomain
        ),
        waitForPayment = waitForPayment == true,
        delivery = deliveryDomain,
        products = products.orEmpty().map {
            // A missing product id becomes ProductId(0).
            OrderProduct(
                image = it.mainImage,
                id = ProductId(it.id?.toLong() ?: 0L),
                isFound = it.isFound.orTrue
            )
        },
        payment = paymentDetails,
        offlinePurchaseDate = date?.parseTimestampInZone(false),
        offlineStore = store?.toDomain(),
        gifts = gifts.orEmpty().map {
            OrderGift(image = it.mainImage, isFound = it.isFound.orTrue)
        },
    )
}

/**
 * A null name becomes an empty string; the address is passed through as is.
 */
internal fun OfflineOrderStoreResponse.toDomain(): OfflineOrderStore {
    return OfflineOrderStore(name.orEmpty(), address)
}

internal fun String?.toOrderStatus(
    deliveryDate: String?,
    storageDate: String?,
    realDeliveryDate: String?,
    orderDelivery: OrderDelivery?
): OrderStatus {
    // A null status returns UnknownStatus at once; otherwise codes are matched exactly and with
    // case, so any unlisted spelling also ends in UnknownStatus.
    return when (this ?: return OrderStatus.UnknownStatus) {
        "new",
        "sent_to_bus" -> {
            OrderStatus.CreatedStatus(deliveryDate?.parseTimestamp())
        }

        "wms_accept",
        "start_picked",
        "confirmedwithchanges",
        "sent_to_wms",
        "ready_picked",
        "notpicked",
        "reserveaxapta" -> {
            // Only reserveaxapta sets the second flag to true.
            OrderStatus.OnAssemblyStatus(deliveryDate?.parseTimestamp(), this == "reserveaxapta")
        }

        "picked" -> {
            // A picked order counts as at the pickup point only for self-delivery to a store;
            // courier delivery, other self-delivery or a null delivery stay on assembly.
            if ((orderDelivery as? OrderDelivery.SelfDelivery)?.isStore == true) {
                OrderStatus.AtPickupPointStatus(storageDate?.parseTimestamp())
            } else {
                OrderStatus.OnAssemblyStatus(deliveryDate?.parseTimestamp(), false)
            }
        }

        "onshelf",
        "deliveredfromtk" -> {
            OrderStatus.AtPickupPointStatus(storageDate?.parseTimestamp())
        }

        "deliveredtk",
        "delivered",
        "postaxapta" -> {
            // Done uses the actual delivery date and the zoned parser, unlike the other branches,
            // which use the planned or storage date.
            OrderStatus.DoneStatus(realDeliveryDate?.parseTimestampInZone(false))
        }

        "notdelivered",
        "techcancel",
        "returnshipment",
        "canceledshipment",
        "cancelfrom5post",
        "corrected",
        "returnedtounpack",
        "holdremoved",
        "deliveryexpired",
        "onbackway",
        "rejected",
        "deleteaxapta",
        "returned",
        "canceled",
        "unpackingafterreturn",
        "cancelbycustomer",
        "forcancelfromsite",
        "returnaxapta",
        "forcancel",
        "awaitunpicking",
        "notbought",
        "canceledTK" -> {
            // Cancelled orders carry no date.
            OrderStatus.CanceledStatus
        }

        "partialreturned" -> {
            OrderStatus.ReturnedStatus
        }

        "transf_on_dock",
        "dispatchedbymerchant",
        "atwarehouse",
        "lastmile",
        "readytoconfirm",
        "bought",
        "arrivedtostore",
        "dispatched",
        "dispatchrejected",
        "packed",
        "deliverypartly",
        "confirmed",
        "giventocustomer",
        "reserved",
        "problem",
        "notanswered",
        "confirmedbymerchant",
        "lost",
        "onway",
        "todispatch",
        "intercity",
        "pickingrequested",
        "cashrefunding",
        "dispatching",
        "onwaybackprepaidorder",
        "postponed",
        "executed",
        "createdordert\u0441" // the last letter is a Cyrillic "с"
        -> {
            // These in-transit codes show the planned delivery date.
            OrderStatus.DeliveryStatus(deliveryDate?.parseTimestamp())
        }

        else -> {
            OrderStatus.UnknownStatus
        }
    }
}
