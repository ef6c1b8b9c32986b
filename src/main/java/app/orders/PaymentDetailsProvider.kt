package app.orders

import app.time.Date2

interface PaymentDetailsProvider {
    /**
     * Both the Date2 wrapper and the PaymentDetails inside it may be null.
     */
    val details: Date2<PaymentDetails?>?
}
