package app.orders

import ti.i_2

interface PaymentDetailsProvider {
    /**
     * The expected delivery date, when known.
     */
    val deliveryDate: i_2?
}
