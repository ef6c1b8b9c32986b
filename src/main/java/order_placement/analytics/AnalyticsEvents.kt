/*
 * Builds the analytics events sent from order placement. Events that carry data are created on
 * each call with a parameter map. Events with no parameters are single shared values.
 */
package order_placement.analytics

import analytics3.AnalyticsEvent
import analytics3.Param
import catalog2.Money
import order_placement.PaymentMethod
import order_placement.getPaymentMethodCode

object AnalyticsEvents {
    /**
     * The payment type is sent as the string that getPaymentMethodCode returns.
     */
    fun choosePaymentTypeEvent(paymentType: PaymentMethod): AnalyticsEvent {
        return AnalyticsEvent(
            name = "choose_payment_type",
            params = mapOf("payment_type" to Param.StringParam(paymentType.getPaymentMethodCode()))
        )
    }

    fun removeFromCartEvent(
        price: Money,
        brandCode: String,
        brandName: String,
        productId: Long,
        name: String,
    ): AnalyticsEvent {
        // The price is reduced to price.amount.integer and sent as an int parameter. The key
        // "brand_id" takes brandName, while "brand_code" takes brandCode.
        return AnalyticsEvent(
            name = "remove_from_cart",
            params = mapOf(
                "price" to Param.IntParam(price.amount.integer),
                "brand_code" to Param.StringParam(brandCode),
                "brand_id" to Param.StringParam(brandName),
                "product_id" to Param.LongParam(productId),
                "name" to Param.StringParam(name)
            )
        )
    }

    /**
     * Events without parameters are built once, when the object is initialised, and reused for
     * every send.
     */
    val initiatedCheckoutEvent = AnalyticsEvent(name = "initiated_checkout")

    val onlinePaymentStartEvent = AnalyticsEvent(name = "online_payment_start")

    val onlinePaymentSuccessEvent = AnalyticsEvent(name = "online_payment_success")

    val onlinePaymentExitAfterSuccessEvent = AnalyticsEvent(name = "online_payment_exit_after_success")
}
