package app.orders

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentStatus {
    // Payed is ordinal 1: the order screen's payment polling ends on it.
    AwaitingPayment,
    Payed,
    NotPayed,
    PartiallyPaid;

    companion object {
        val all: List<PaymentStatus> get() = entries
    }
}
