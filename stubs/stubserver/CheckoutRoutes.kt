/*
 * Part of the stand-in shop server (see ShopServer.kt): checkout (app/orders2/CheckoutApi.kt), in
 * the app's own request and response classes. An order is made of the cart's selected goods
 * (ShopState.placeOrder), picked up at a shop or brought by courier; no payment link is given, so
 * an order stays unpaid.
 */
package stubserver

import app.network.DataWrapper
import app.orders.dto2.CreateOrderRequest
import app.orders.dto2.CreateOrderResponse
import app.orders2.PaymentNameplatesResponse
import kotlinx.serialization.builtins.ListSerializer
import java.time.Instant

object CheckoutRoutes : ShopRoutes {
    /** Payment codes the shop takes: on receipt, card online, SBP. */
    private val paymentMethods = listOf(1, 2, 21)

    override fun register(server: ShopServer) {
        server.route("POST", "api/v1/checkout/order") { call ->
            val owner = call.phone ?: throw ShopError(401, "Требуется авторизация")
            val request = call.body(CreateOrderRequest.serializer())
            val storeCode = request.delivery.deliveryStoreId ?: request.delivery.deliveryPickupId
            val address = request.deliveryAddress?.let { it.addressJoin ?: it.addressString }
            if (storeCode != null && call.state.data.shops.none { it.code == storeCode }) {
                throw ShopError(400, "Пункт выдачи $storeCode не найден")
            }
            if (storeCode == null && address.isNullOrBlank()) throw ShopError(400, "Не указан адрес доставки")
            val order = call.state.placeOrder(owner, Instant.now().toString())
            order.storeCode = storeCode
            if (storeCode == null) {
                order.address = address
                order.deliveryCost = request.delivery.deliveryCost
            }
            Reply.ok(
                DataWrapper.serializer(CreateOrderResponse.serializer()),
                DataWrapper(CreateOrderResponse(order.id.toString(), order.id, paymentLink = null, body = null)),
            )
        }
        server.route("GET", "api/v1/content/payment-nameplates") {
            Reply.ok(
                DataWrapper.serializer(ListSerializer(PaymentNameplatesResponse.serializer())),
                DataWrapper(paymentMethods.map { PaymentNameplatesResponse(it, emptyList()) }),
            )
        }
    }
}
