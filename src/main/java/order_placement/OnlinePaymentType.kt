package order_placement

import kotlinx.serialization.Serializable

/** The acquirer that serves an online payment link. */
@Serializable
enum class OnlinePaymentType {
    Ucs,
    Tinkoff,
}

typealias PaymentType = OnlinePaymentType
