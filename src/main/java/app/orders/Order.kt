/*
 * Models one order with its amount, status, delivery, products, payment, store and gifts, and
 * builds sample orders from two integers. createSample derives each part from its arguments:
 * indexProduct picks the status, the product and gift counts and the total, while id picks the
 * delivery kind and the payment status. The offline purchase date is read from the system clock,
 * so two calls with the same arguments differ in that field.
 */
package app.orders

import catalog2.Money
import catalog2.MoneyAmount
import catalog2.ProductId
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Delivery, offlineStore and offlinePurchaseDate may be null here, but the sample factory fills
 * all three.
 */
data class Order(
    val orderId: OrderId,
    val totalAmount: Money,
    val status: OrderStatus,
    val waitForPayment: Boolean,
    val delivery: OrderDelivery?,
    val products: List<OrderProduct>,
    val payment: PaymentDetails,
    val offlineStore: OfflineOrderStore?,
    val offlinePurchaseDate: LocalDateTime?,
    val gifts: List<OrderGift>,
) {

    /** Builds orders filled with sample data. */
    object SampleOrderFactory {
        /**
         * Shared image URL for every sample product; gifts use giftImageUrl instead.
         */
        private const val imageUrl =
            "https://images.example/files/images/tag/part_22/440803/pre/500_500sb.jpg"

        private const val giftImageUrl =
            "https://images.example/files/images/tag/part_22/443575/pre/500_500sb.jpg"

        /**
         * Used as the when branch for indexProduct 2, which gives the on-assembly status.
         */
        const val Assembled = 2


        /**
         * For indexProduct 2 and id 4 this gives on-assembly status, 3 products, 2 gifts, self
         * delivery, payment status all[1] and paying possible.
         */
        fun createSample(
            indexProduct: Int,
            id: Int,
        ): Order {
            val orderId = OrderId(id.toString())

            // Both parts scale with indexProduct: 3 gives MoneyAmount(4500, 30), and 0 gives both
            // parts zero.
            val totalAmount = Money(MoneyAmount(1500 * indexProduct, 10 * indexProduct))

            // Values 1 to 6 map to distinct statuses; any other value, including 0 or negatives,
            // falls back to delivery status, the same as 3.
            val orderStatus = when (indexProduct) {
                1 -> OrderStatus.CreatedStatus(
                    deliveryDate = LocalDate(2023, 12, 30)
                )

                Assembled -> OrderStatus.OnAssemblyStatus(
                    deliveryDate = LocalDate(2023, 12, 30),
                    isRepeatable = false
                )

                3 -> OrderStatus.DeliveryStatus(
                    deliveryDate = LocalDate(2023, 12, 30),
                )

                4 -> OrderStatus.AtPickupPointStatus(
                    orderStorageUntilDate = LocalDate(2023, 12, 30),
                )

                5 -> OrderStatus.DoneStatus(
                    orderCompletionDate = LocalDateTime(2023, 12, 30, 0, 0),
                )

                6 -> OrderStatus.CanceledStatus

                else -> OrderStatus.DeliveryStatus(
                    deliveryDate = LocalDate(2023, 12, 30)
                )
            }

            // Gives indexProduct + 1 items with even positions found: 2 gives 3 items, with 0 and
            // 2 shown. A negative size throws, so indexProduct must be at least -1 here.
            val products = List(indexProduct + 1) {
                OrderProduct(
                    image = imageUrl,
                    id = ProductId(it.toLong()),
                    isFound = it % 2 == 0,
                )
            }

            // The even check runs first, so an id divisible by both 2 and 3, such as 6, gets self
            // delivery; only odd multiples of 3 like 3 or 9 get express, and ids like 1 or 5 get
            // courier.
            val delivery = when {
                id % 2 == 0 -> {
                    OrderDelivery.SelfDelivery(
                        shopName = "МАГАЗИН КРАСОТЫ Французский бульвар",
                        shopAddress = "г Примерск, ул Тестовая, д.1",
                        isStore = true,
                    )
                }

                id % 3 == 0 -> {
                    OrderDelivery.Express(
                        deliveryAddress = "г Примерск, ул Образцовая, д 2, кв. 3, 1 подъезд, 2 этаж",
                    )
                }

                else -> {
                    OrderDelivery.Courier(
                        deliveryAddress = "г Примерск, ул Образцовая, д 2, кв. 3, 1 подъезд, 2 этаж",
                    )
                }
            }

            // One gift fewer than products: indexProduct 2 gives 2 gifts with only the first
            // found. A negative size throws, so indexProduct must be at least 0 for createSample
            // to finish.
            val gifts = List(indexProduct) {
                OrderGift(
                    image = giftImageUrl,
                    isFound = it % 2 == 0,
                )
            }

            // A negative id gives a negative index. paying is possible only for even ids, which get
            // self delivery.
            val payment = PaymentDetails(
                payment = OrderItemStatus.Found(PaymentStatus.all[id % 3]),
                isPossiblePay = delivery is OrderDelivery.SelfDelivery,
                timeToPay = LocalDateTime(2023, 12, 30, 0, 0),
            )

            // Every sample gets this same offline store, whatever its delivery kind.
            val offlineStore =
                OfflineOrderStore(
                    name = "МАГАЗИН КРАСОТЫ",
                    address = "г. Примерск, Тестовая 5",
                )

            // Current local time in the system default time zone, used as offlinePurchaseDate.
            val current = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

            // waitForPayment is true for every sample, even when isPossiblePay is false.
            return Order(
                orderId = orderId,
                totalAmount = totalAmount,
                status = orderStatus,
                waitForPayment = true,
                delivery = delivery,
                products = products,
                payment = payment,
                offlineStore = offlineStore,
                offlinePurchaseDate = current,
                gifts = gifts,
            )
        }
    }
}
