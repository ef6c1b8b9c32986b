package payment

/** A payment screen model; app.categoryinfo.ActionReference kind 5 reports a failed payment to it. */
interface PaymentModel {
    fun onPaymentFailure()
}
