/*
 * Builds the request body that sends the chosen delivery and payment methods, plus an optional
 * warehouse id, as numeric codes. The companion turns the app's DeliveryMethod and PaymentMethod
 * into fixed integers, and create puts them into one request. Every field defaults to null, so a
 * request may leave any of them out.
 */
package app.orders.dto

import app.orders.model.DeliveryMethod
import order_placement.PaymentMethod
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.ApplyPaymentAndDeliveryMethodRequest")
data class ApplyPaymentAndDeliveryMethodRequest(
    val deliveryMethod: Int? = null,
    val paymentMethod: Int? = null,
    @SerialName("dispatchWarehouseId") val warehouseId: String? = null
) {
    companion object {
        /**
         * Each delivery method has its own code from 1 to 7. The when has no else branch, so
         * adding an enum entry will not compile until it is given a code.
         */
        fun deliveryId(deliveryMethod: DeliveryMethod): Int = when (deliveryMethod) {
            DeliveryMethod.CDEK -> 1
            DeliveryMethod.STORE_PICKUP -> 2
            DeliveryMethod.EXPRESS_DELIVERY -> 3
            DeliveryMethod.GLOVO -> 4
            DeliveryMethod.P2P_DELIVERY -> 5
            DeliveryMethod.POSTAMAT_PICKUP -> 6
            DeliveryMethod.STANDARD_DELIVERY -> 7
        }

        /**
         * The warehouse id is passed through unchanged and is serialized under the name
         * dispatchWarehouseId.
         */
        fun create(
            deliveryMethod: DeliveryMethod,
            paymentMethod: PaymentMethod,
            warehouseId: String?
        ): ApplyPaymentAndDeliveryMethodRequest {
            val deliveryId = deliveryId(deliveryMethod)
            // The payment codes have gaps (4, 6–14, 17, 19, 20 are unused here). Because this when
            // is an expression over a sealed type with no else branch, a new PaymentMethod subtype
            // fails to compile until it is mapped.
            val paymentId = when (paymentMethod) {
                is PaymentMethod.OnHandPayment -> 1
                is PaymentMethod.CardOnlinePayment -> 2
                is PaymentMethod.GiftCardPayment -> 3
                is PaymentMethod.TSharesPayment -> 5
                is PaymentMethod.YandexSplitPayment -> 15
                is PaymentMethod.TelnoTiaPayment -> 16
                is PaymentMethod.PodeliPayment -> 18
                is PaymentMethod.SbpPayment -> 21
            }
            return ApplyPaymentAndDeliveryMethodRequest(
                deliveryId,
                paymentId,
                warehouseId
            )
        }
    }
}
