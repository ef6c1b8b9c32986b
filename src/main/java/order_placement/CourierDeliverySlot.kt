/*
 * Describes one courier delivery option for an order as a serializable value: its date, time
 * window, price, covered products and payment methods, and carrier identifiers. A companion builds
 * sample slots from an index.
 */
package order_placement

import catalog2.Money
import catalog2.MoneyAmount
import catalog2.ProductId
import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name fixes the type name that kotlinx.serialization writes, whatever the
 * Kotlin class is called.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.domain.order_placement.CourierDeliverySlot")
data class CourierDeliverySlot(
    val date: LocalDate,
    val deliveryIntervalFrom: String,
    val deliveryIntervalTo: String,
    val price: Money,
    val isAllProductsAvailable: Boolean,
    val availableProductsAndGifts: List<ProductAmount>,
    val availablePaymentMethods: List<PaymentMethod>,
    val isExpress: Boolean,
    val deliveryCourierId: String,
    val carrierTariffId: String?,
    val fulfillmentTypeId: String?,
    val deliveryTypeId: String?,
    val carrierId: String?,
    val dispatchWarehouseId: String?,
    val dispatchDate: String?
) {
    companion object {
        /**
         * The index sets the date and time window: index 3 gives 4 January 2024 with window "3:00"
         * to "4:00". LocalDate rejects a day past 31, so the index must stay within 0..30.
         */
        fun createSample(index: Int): CourierDeliverySlot {
            // Only index 0 is marked express; every other field is the same for all samples.
            return CourierDeliverySlot(
                date = LocalDate(2024, 1, index + 1),

                deliveryIntervalFrom = "$index:00",
                deliveryIntervalTo = "${index + 1}:00",

                price = Money(
                    MoneyAmount(147f)
                ),

                isAllProductsAvailable = false,
                availableProductsAndGifts = listOf(
                    ProductAmount(
                        productId = ProductId(2),
                        amount = 3
                    ),
                ),
                availablePaymentMethods = listOf(
                    PaymentMethod.OnHandPayment(emptyList()),
                    PaymentMethod.CardOnlinePayment(emptyList())
                ),
                isExpress = index == 0,
                deliveryCourierId = "deliveryCourierId",
                carrierTariffId = "carrierTariffId",
                fulfillmentTypeId = "fulfillmentTypeId",
                deliveryTypeId = "deliveryTypeId",
                carrierId = "carrierId",
                dispatchWarehouseId = "dispatchWarehouseId",
                dispatchDate = "01.01.2024"
            )
        }

        /**
         * Produces nine slots, indices 0 to 8, dated 1 to 9 January.
         */
        fun createSamples(): ArrayList<CourierDeliverySlot> =
            (0..8).mapTo(ArrayList(10), ::createSample)
    }
}
