/*
 * Holds a single string id and is marked for kotlinx.serialization encoding.
 */
package orders.paymentlink

import kotlinx.serialization.Serializable

@Serializable
class OrderPaymentLinkRequest(val id: String)
