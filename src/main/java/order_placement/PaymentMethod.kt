/*
 * Models the payment options offered when placing an order as a closed set of eight subtypes, each
 * holding a list of PaymentNameplates and an integer order. Because the interface is sealed and
 * @Serializable, kotlinx.serialization can encode it polymorphically, tagging each value with its
 * subtype's @SerialName. The default order values run from 0 to 7 in declaration order.
 */
package order_placement

import catalog2.PaymentNameplates
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.orders.domain.order_placement.PaymentMethod")
sealed interface PaymentMethod {
    /**
     * This has no default, so every subtype must be given a list, and that list may be empty.
     */
    val paymentNameplates: List<PaymentNameplates>
    /**
     * Each default is distinct, but callers can pass any value, so two instances may share the
     * same order.
     */
    val order: Int

    @Serializable
    @SerialName("com.example.mobileapp.features.orders.domain.order_placement.PaymentMethod.SbpPayment")
    data class SbpPayment(
        override val paymentNameplates: List<PaymentNameplates>,
        override val order: Int = 0,
    ) : PaymentMethod

    @Serializable
    @SerialName("com.example.mobileapp.features.orders.domain.order_placement.PaymentMethod.CardOnlinePayment")
    data class CardOnlinePayment(
        override val paymentNameplates: List<PaymentNameplates>,
        override val order: Int = 1,
    ) : PaymentMethod

    @Serializable
    @SerialName("com.example.mobileapp.features.orders.domain.order_placement.PaymentMethod.YandexSplitPayment")
    data class YandexSplitPayment(
        override val paymentNameplates: List<PaymentNameplates>,
        override val order: Int = 2,
    ) : PaymentMethod

    @Serializable
    @SerialName("com.example.mobileapp.features.orders.domain.order_placement.PaymentMethod.TSharesPayment")
    data class TSharesPayment(
        override val paymentNameplates: List<PaymentNameplates>,
        override val order: Int = 3,
    ) : PaymentMethod

    @Serializable
    @SerialName("com.example.mobileapp.features.orders.domain.order_placement.PaymentMethod.PodeliPayment")
    data class PodeliPayment(
        override val paymentNameplates: List<PaymentNameplates>,
        override val order: Int = 4,
    ) : PaymentMethod

    @Serializable
    @SerialName("com.example.mobileapp.features.orders.domain.order_placement.PaymentMethod.TelnoTiaPayment")
    data class TelnoTiaPayment(
        override val paymentNameplates: List<PaymentNameplates>,
        override val order: Int = 5,
    ) : PaymentMethod

    @Serializable
    @SerialName("com.example.mobileapp.features.orders.domain.order_placement.PaymentMethod.GiftCardPayment")
    data class GiftCardPayment(
        override val paymentNameplates: List<PaymentNameplates>,
        override val order: Int = 6,
    ) : PaymentMethod

    /**
     * This default of 7 is the largest of the eight.
     */
    @Serializable
    @SerialName("com.example.mobileapp.features.orders.domain.order_placement.PaymentMethod.OnHandPayment")
    data class OnHandPayment(
        override val paymentNameplates: List<PaymentNameplates>,
        override val order: Int = 7,
    ) : PaymentMethod
}
