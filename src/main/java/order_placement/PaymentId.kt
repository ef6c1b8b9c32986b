/*
 * Wraps a payment's numeric Long id as a serializable inline value; for example, PaymentId(42)
 * prints as "PaymentId(value=42)".
 */
package order_placement

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.domain.order_placement.PaymentId")
public value class PaymentId(public val value: Long) {

    public override fun toString(): String {
        return "PaymentId(value=$value)"
    }
}
