/*
 * Builds the CRM operation request that checkout sends once an order exists: one operation named
 * createOrder, whose customer body is keyed by the authentication ticket and carries the order's
 * details as custom fields.
 */
package galvenor

import app.galvenor.OperationRequests
import cloud.galvenor.mobile_sdk.models.operation.CustomFields
import app.model.CustomerBody
import app.model.OperationBodyRequest
import app.orders.OrderId
import cart.Cart
import catalog2.Money

/**
 * The CRM operations that checkout sends: the order was created, for the customer of the ticket.
 */
object GalvenorEvents {
    /**
     * orderTotal is the cart's total amount with the delivery price added, sent as Money's string
     * form; orderId is sent as its raw value.
     */
    fun createOrder(galvenorAuthenticationTicket: String, orderId: OrderId, cart: Cart, deliveryPrice: Money) =
        OperationRequests.OperationRequest(
            operationSystemName = "createOrder",
            operationBody = OperationBodyRequest(
                customer = CustomerBody(
                    galvenorAuthenticationTicket,
                    customFields = CustomFields(
                        "orderId" to orderId.value,
                        "orderTotal" to cart.orderDetails.totalAmount.add(deliveryPrice).toString(),
                    ),
                ),
            ),
        )
}
