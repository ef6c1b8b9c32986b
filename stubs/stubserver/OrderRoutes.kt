/*
 * Part of the stand-in shop server (see ShopServer.kt): the orders history
 * (app/orders/repository/OrdersApi.kt), in the app's own request and response classes. Orders are
 * those ShopState.placeOrder made; offline purchases are none. Payment stays unpaid: nothing here
 * pays an order.
 */
package stubserver

import app.network.DataWrapper
import app.network.DataWrapperWithMeta
import app.orders.mapping.OrderDetailsDeliveryResponse
import app.orders.mapping.OrderDetailsPaymentResponse
import app.orders.mapping.OrderDetailsProductResponse
import app.orders.mapping.OrderDetailsProductsBrand
import app.orders.mapping.OrderDetailsResponse
import app.orders.mapping.Receiver
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OrderPaginationResponse
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OrderProductResponse
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OrderResponse
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OrdersListRequest
import kotlinx.serialization.builtins.ListSerializer
import network.dto.Category
import network.dto.PaginationInfo
import orders.count.OrdersCountResponse
import orders.paymentlink.OrderPaymentLinkRequest
import orders.paymentlink.OrderPaymentLinkResponse

object OrderRoutes : ShopRoutes {
    /** Online card payment, awaiting payment (payment type and status codes the app reads). */
    private const val CARD_ONLINE = 2
    private const val AWAITING_PAYMENT = 1

    override fun register(server: ShopServer) {
        server.route("POST", "api/v1/lk/orders:search") { call ->
            val owner = signedIn(call)
            page(call, call.state.orders(owner).map { order(call.state, it) })
        }
        server.route("POST", "api/v1/lk/purchases:search") { call ->
            signedIn(call)
            page(call, emptyList())
        }
        server.route("POST", "api/v1/lk/orders:count") { call ->
            val orders = call.state.orders(signedIn(call))
            val active = orders.count { it.status == "created" }
            Reply.ok(
                DataWrapper.serializer(OrdersCountResponse.serializer()),
                DataWrapper(OrdersCountResponse(total = active, maxTotal = orders.size, isActive = active > 0)),
            )
        }
        server.route("GET", "api/v1/lk/orders/{id}") { call ->
            val owner = signedIn(call)
            val order = call.state.orders(owner).firstOrNull { it.id.toString() == call.param("id") }
                ?: throw ShopError(404, "Заказ ${call.param("id")} не найден")
            Reply.ok(DataWrapper.serializer(OrderDetailsResponse.serializer()), DataWrapper(details(call.state, owner, order)))
        }
        server.route("GET", "api/v1/lk/purchases/{id}") { call ->
            signedIn(call)
            throw ShopError(404, "Покупка ${call.param("id")} не найдена")
        }
        server.route("POST", "api/v1/checkout/order/{id}:cancel") { call ->
            val id = call.param("id").toLongOrNull() ?: throw ShopError(404, "Заказ ${call.param("id")} не найден")
            call.state.cancelOrder(signedIn(call), id)
            Reply.empty()
        }
        // The link to pay an order that still awaits payment (the online card link checkout gives).
        server.route("POST", "api/v1/lk/orders/link") { call ->
            val id = call.body(OrderPaymentLinkRequest.serializer()).id
            val order = call.state.orders(signedIn(call)).firstOrNull { it.id.toString() == id }
                ?: throw ShopError(404, "Заказ $id не найден")
            if (order.status != "created") throw ShopError(400, "Заказ $id нельзя оплатить")
            Reply.ok(
                DataWrapper.serializer(OrderPaymentLinkResponse.serializer()),
                DataWrapper(OrderPaymentLinkResponse(order.id, "https://pay.shop.example/orders/${order.id}", null)),
            )
        }
    }

    private fun signedIn(call: Call): String = call.phone ?: throw ShopError(401, "Требуется авторизация")

    /** pageNum counts from 1; a missing one is the first page. */
    private fun page(call: Call, all: List<OrderResponse>): Reply {
        val request = call.body(OrdersListRequest.serializer())
        // Pages count from 0: the app sends no number for the first page, then the number of pages it holds.
        val offset = (request.pageNum ?: 0) * request.pageSize
        return Reply.ok(
            DataWrapperWithMeta.serializer(ListSerializer(OrderResponse.serializer()), OrderPaginationResponse.serializer()),
            DataWrapperWithMeta(
                all.drop(offset).take(request.pageSize),
                OrderPaginationResponse(PaginationInfo(limit = request.pageSize, offset = offset, total = all.size)),
            ),
        )
    }

    /** The shop's status codes: a placed order is "new", a cancelled one "canceled". */
    private fun status(order: OrderState) = if (order.status == "cancelled") "canceled" else "new"

    /** Pickup at a shop (type 2) or courier delivery (type 1). */
    private fun delivery(state: ShopState, order: OrderState): OrderDetailsDeliveryResponse? {
        order.storeCode?.let { code ->
            val shop = state.data.shops.first { it.code == code }
            return OrderDetailsDeliveryResponse(type = 2, isStore = true, name = shop.name, address = shop.address, price = 0)
        }
        return order.address?.let { OrderDetailsDeliveryResponse(type = 1, isStore = false, name = null, address = it, price = order.deliveryCost) }
    }

    private fun payment() = OrderDetailsPaymentResponse(
        type = CARD_ONLINE,
        status = AWAITING_PAYMENT,
        transactionType = null,
        timeLimit = null,
    )

    private fun order(state: ShopState, order: OrderState) = OrderResponse(
        orderId = order.id.toString(),
        status = status(order),
        price = order.price,
        cost = order.price - order.discount,
        reverseBonusRate = null,
        productAmount = order.items.values.sum(),
        giftAmount = 0,
        waitForPayment = order.status == "created",
        cancelReason = null,
        deliveryDate = null,
        realDeliveryDate = null,
        storageDate = null,
        delivery = delivery(state, order),
        products = order.items.keys.map { OrderProductResponse(it.toInt(), state.product(it).image, true) },
        gifts = emptyList(),
        payment = payment(),
        store = null,
        date = order.createdAt,
    )

    private fun details(state: ShopState, owner: String, order: OrderState) = OrderDetailsResponse(
        orderId = order.id.toString(),
        status = status(order),
        date = order.createdAt,
        reverseBonusRate = null,
        spendBonusRate = null,
        price = order.price,
        cost = order.price - order.discount,
        productAmount = order.items.values.sum(),
        giftAmount = 0,
        cancelReason = null,
        deliveryDate = null,
        realDeliveryDate = null,
        storageDate = null,
        delivery = delivery(state, order),
        receiver = state.profiles[owner]?.let {
            Receiver(it.firstName, listOfNotNull(it.firstName, it.lastName).joinToString(" ").ifEmpty { null }, it.phone)
        },
        payment = payment(),
        discounts = emptyList(),
        products = order.items.flatMap { (id, qty) ->
            val p = state.product(id)
            val brand = state.brand(p.brand)
            val category = state.category(p.category)
            List(qty) {
                OrderDetailsProductResponse(
                    offerId = p.id,
                    productId = p.id,
                    mainImage = p.image,
                    name = p.name,
                    code = p.code,
                    vendorCode = p.vendorCode,
                    price = p.price,
                    cost = p.price,
                    withGift = false,
                    isFavorite = null,
                    brand = OrderDetailsProductsBrand(brand?.id, p.brand, brand?.name),
                    gluing = null,
                    category = category?.let { Category(it.id, it.name, it.code) },
                    isFound = true,
                )
            }
        },
        gifts = emptyList(),
        nameplates = emptyList(),
        offlineOrderStore = null,
    )
}
