package app.orders

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentStatus {
    NotPayed,
    AwaitingPayment,
    Payed,
    PartiallyPaid;

    companion object {
        val all: List<PaymentStatus> get() = entries
    }
}
