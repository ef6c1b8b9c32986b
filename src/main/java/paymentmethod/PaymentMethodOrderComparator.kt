/*
 * Sorts payment methods in ascending order of their order value, using compareValues.
 */
package paymentmethod

import order_placement.PaymentMethod

internal class PaymentMethodOrderComparator : Comparator<PaymentMethod> {
    override fun compare(o1: PaymentMethod, o2: PaymentMethod): Int {
        return compareValues(o1.order, o2.order)
    }
}
