/*
 * Models an order item's state as a closed set of subclasses, each carrying the payment status it
 * was built with, and splits those states into settled and unsettled.
 */
package app.orders

sealed class OrderItemStatus(
    val status: PaymentStatus,
) {
    class Found(status: PaymentStatus) : OrderItemStatus(status = status)

    class NotFound(status: PaymentStatus) : OrderItemStatus(status = status)

    class Pending(status: PaymentStatus) : OrderItemStatus(status = status)

    class Unavailable(status: PaymentStatus) : OrderItemStatus(status = status)

    class Reserved(status: PaymentStatus) : OrderItemStatus(status = status)

    class Delivered(status: PaymentStatus) : OrderItemStatus(status = status)

    class Returned(status: PaymentStatus) : OrderItemStatus(status = status)

    class Cancelled(status: PaymentStatus) : OrderItemStatus(status = status)

    class Unknown(status: PaymentStatus) : OrderItemStatus(status = status)

    /**
     * Only Pending and Returned give false here. Any new subclass counts as unsettled until it is
     * added to this check.
     */
    val isSettled: Boolean
        get() = (this is Found) ||
                (this is NotFound) ||
                (this is Reserved) ||
                (this is Delivered) ||
                (this is Cancelled) ||
                (this is Unavailable) ||
                (this is Unknown)
}
