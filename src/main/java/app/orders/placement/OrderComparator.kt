package app.orders.placement

import order_placement.PaymentMethod

/**
 * Orders payment methods by their [PaymentMethod.order].
 */
class OrderComparator<T> : Comparator<PaymentMethod> {
    /**
     * T is unused. Equal order values compare as 0, so a stable sort keeps their relative order.
     */
    override fun compare(o1: PaymentMethod, o2: PaymentMethod): Int {
        return compareValues(o1.order, o2.order)
    }
}
