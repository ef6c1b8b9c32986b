package app.orders

import kotlinx.datetime.LocalDate

interface PaymentDetailsProvider {
    /**
     * The expected delivery date, when known.
     */
    val deliveryDate: LocalDate?
}
