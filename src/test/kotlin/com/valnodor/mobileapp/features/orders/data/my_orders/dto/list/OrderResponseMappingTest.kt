package com.valnodor.mobileapp.features.orders.data.my_orders.dto.list

import app.network.DataWrapperWithMeta
import app.orders.OrderDelivery
import app.orders.OrderStatus
import app.orders.PaymentStatus
import app.orders.mapping.OrderDetailsPaymentResponse
import network.dto.PaginationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The orders list mapping: status codes to order statuses, and when an order may be paid.
 */
class OrderResponseMappingTest {

    /**
     * Every field but payment is fixed, so mapped orders differ only by their payment.
     */
    private fun response(payment: OrderDetailsPaymentResponse?) = OrderResponse(
        orderId = "1001", status = "new", price = 500, cost = 450, reverseBonusRate = null, productAmount = 1,
        giftAmount = 0, waitForPayment = true, cancelReason = null, deliveryDate = null, realDeliveryDate = null,
        storageDate = null, delivery = null, products = emptyList(), gifts = emptyList(), payment = payment,
        store = null, date = null,
    )

    private fun map(payment: OrderDetailsPaymentResponse?) =
        DataWrapperWithMeta(listOf(response(payment)), OrderPaginationResponse(PaginationInfo(total = 1))).toDomain().single()

    @Test
    fun pickedIsAtPickupPointOnlyForStorePickup() {
        val store = OrderDelivery.SelfDelivery("Shop", "Street 1", isStore = true)
        val courier = OrderDelivery.Courier("Street 2")

        // The same picked code depends on the delivery: a store self-delivery with a storage date
        // is AtPickupPoint, while a courier order is OnAssembly.
        assertTrue("picked".toOrderStatus(null, "2026-12-20", null, store) is OrderStatus.AtPickupPointStatus)
        assertTrue("picked".toOrderStatus(null, null, null, courier) is OrderStatus.OnAssemblyStatus)
        assertEquals(OrderStatus.CanceledStatus, "canceledTK".toOrderStatus(null, null, null, null))
        // Codes are matched case for case, so the lower-cased code maps to UnknownStatus.
        assertEquals(OrderStatus.UnknownStatus, "canceledtk".toOrderStatus(null, null, null, null))
    }

    @Test
    fun onlyAnAwaitingDebitCardPaymentWithATimeLimitMayBePaid() {
        val awaiting = OrderDetailsPaymentResponse(type = 2, status = 1, transactionType = null, timeLimit = "2026-12-16T10:00:00Z")

        val order = map(awaiting)
        assertTrue(order.payment.isPossiblePay)
        assertEquals(PaymentStatus.AwaitingPayment, order.payment.payment.status)
        // Dropping the time limit, adding a credit transaction type or switching to type 1 each
        // makes the order unpayable.
        assertFalse(map(awaiting.copy(timeLimit = null)).payment.isPossiblePay)
        assertFalse(map(awaiting.copy(transactionType = "credit")).payment.isPossiblePay)
        assertFalse(map(awaiting.copy(type = 1)).payment.isPossiblePay)
        // With no payment at all, the status falls back to NotPayed.
        assertEquals(PaymentStatus.NotPayed, map(null).payment.payment.status)
    }
}
