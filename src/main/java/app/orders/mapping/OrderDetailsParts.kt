package app.orders.mapping

/** The parts of an order's detail (and list) answer under the names its readers use. */
typealias Delivery = OrderDetailsDeliveryResponse
typealias OrderPayment = OrderDetailsPaymentResponse
typealias Discount = OrderDetailsDiscountResponse
typealias Product = OrderDetailsProductResponse
typealias Gift = OrderDetailsGiftResponse
typealias Nameplate = OrderDetailsNameplatesResponse
