/*
 * Part of the stand-in shop server (see ShopServer.kt): the orders history
 * (app/orders/repository/OrdersApi.kt), in the app's own request and response classes. Orders are
 * those ShopState.placeOrder made; offline purchases are the data file's. An order carries its own
 * payment method (one placed without one is paid on receipt). An order paid online awaits payment
 * for half an hour after it was placed, until its payment page (payLink, served here as the bank's
 * page) pays it or it is cancelled; its total holds the delivery, as the status screen's does.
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
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OfflineOrderStoreResponse
import java.time.Instant
import kotlinx.serialization.builtins.ListSerializer
import network.dto.Category
import network.dto.PaginationInfo
import orders.count.OrdersCountResponse
import orders.paymentlink.OrderPaymentLinkRequest
import orders.paymentlink.OrderPaymentLinkResponse

object OrderRoutes : ShopRoutes {
    /** Payment on receipt, awaiting payment (payment type and status codes the app reads). */
    private const val ON_RECEIPT = 1
    private const val AWAITING_PAYMENT = 1
    private const val PAID = 2

    /** The page that pays an order: served by this server, it stands for the bank's page. */
    fun payLink(call: Call, id: Long) = "http://${call.headers["host"]}/pay/orders/$id"

    override fun register(server: ShopServer) {
        server.route("POST", "api/v1/lk/orders:search") { call ->
            val owner = signedIn(call)
            page(call, call.state.orders(owner).map { order(call.state, it) })
        }
        server.route("POST", "api/v1/lk/purchases:search") { call ->
            signedIn(call)
            page(call, call.state.data.purchases.map { purchase(call.state, it) })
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
            val purchase = call.state.data.purchases.firstOrNull { it.id.toString() == call.param("id") }
                ?: throw ShopError(404, "Покупка ${call.param("id")} не найдена")
            val order = OrderState(purchase.id, purchase.id.toString(), purchase.items, 0, 0, "done", purchase.date)
            val shop = call.state.data.shops.first { it.code == purchase.shop }
            Reply.ok(
                DataWrapper.serializer(OrderDetailsResponse.serializer()),
                DataWrapper(details(call.state, signedIn(call), order).copy(
                    price = price(call.state, purchase), cost = price(call.state, purchase), payment = null,
                    offlineOrderStore = OfflineOrderStoreResponse(shop.name, shop.address),
                )),
            )
        }
        // The bank's page: opening it pays the order, then it sends the customer back to the shop's site.
        server.route("GET", "pay/orders/{id}") { call ->
            val order = call.state.allOrders().firstOrNull { it.id.toString() == call.param("id") }
                ?: throw ShopError(404, "Заказ ${call.param("id")} не найден")
            if (order.status != "created") throw ShopError(400, "Заказ ${order.id} нельзя оплатить")
            order.paid = true
            Reply.redirect("https://www.shop.example/payment/success?order=${order.id}")
        }
        server.route("POST", "api/v1/checkout/order/{id}:cancel") { call ->
            val id = call.param("id").toLongOrNull() ?: throw ShopError(404, "Заказ ${call.param("id")} не найден")
            call.state.cancelOrder(signedIn(call), id)
            Reply.empty()
        }
        // The link to pay an order that still awaits payment: the one checkout gave it (a pay.ya.ru
        // link for Yandex Pay, which the app pays through the Yandex Pay SDK).
        server.route("POST", "api/v1/lk/orders/link") { call ->
            val id = call.body(OrderPaymentLinkRequest.serializer()).id
            val order = call.state.orders(signedIn(call)).firstOrNull { it.id.toString() == id }
                ?: throw ShopError(404, "Заказ $id не найден")
            if (order.status != "created" || order.paid) throw ShopError(400, "Заказ $id нельзя оплатить")
            Reply.ok(
                DataWrapper.serializer(OrderPaymentLinkResponse.serializer()),
                DataWrapper(OrderPaymentLinkResponse(order.id, CheckoutRoutes.paymentLink(call, order) ?: payLink(call, order.id), null)),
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

    /** The shop's status codes: a placed order is "new", a cancelled one "canceled", a purchase "delivered". */
    private fun status(order: OrderState) = when (order.status) {
        "cancelled" -> "canceled"
        "done" -> "delivered"
        else -> "new"
    }

    /** Pickup at a shop (type 2) or courier delivery (type 1). */
    private fun delivery(state: ShopState, order: OrderState): OrderDetailsDeliveryResponse? {
        order.storeCode?.let { code ->
            val shop = state.data.shops.first { it.code == code }
            return OrderDetailsDeliveryResponse(type = 2, isStore = true, name = shop.name, address = shop.address, price = 0)
        }
        return order.address?.let { OrderDetailsDeliveryResponse(type = 1, isStore = false, name = null, address = it, price = order.deliveryCost) }
    }

    /** Placed, paid online and not yet paid: such an order has a time to pay by. */
    private fun awaitsPayment(order: OrderState) = order.status == "created" && CheckoutRoutes.paidOnline(order) && !order.paid

    /** Only an order paid online has a payment status: paid, awaiting payment, or neither once cancelled. */
    private fun payment(order: OrderState) = OrderDetailsPaymentResponse(
        type = order.paymentMethod ?: ON_RECEIPT,
        status = if (order.paid) PAID else if (awaitsPayment(order)) AWAITING_PAYMENT else null,
        transactionType = null,
        timeLimit = Instant.parse(order.createdAt).plusSeconds(30 * 60).toString().takeIf { awaitsPayment(order) },
    )

    /** What is paid: the goods less the discount, plus the delivery. */
    fun cost(order: OrderState) = order.price - order.discount + order.deliveryCost

    private fun price(state: ShopState, purchase: PurchaseData) = purchase.items.entries.sumOf { (id, qty) -> state.product(id).price * qty }

    /** An offline purchase, in the list's form: the shop it was made in, paid there. */
    private fun purchase(state: ShopState, purchase: PurchaseData) = order(
        state, OrderState(purchase.id, purchase.id.toString(), purchase.items, price(state, purchase), 0, "done", purchase.date),
    ).copy(waitForPayment = false, payment = null, store = state.data.shops.first { it.code == purchase.shop }
        .let { OfflineOrderStoreResponse(it.name, it.address) })

    private fun order(state: ShopState, order: OrderState) = OrderResponse(
        orderId = order.id.toString(),
        status = status(order),
        price = order.price,
        cost = cost(order),
        reverseBonusRate = null,
        productAmount = order.items.values.sum(),
        giftAmount = 0,
        waitForPayment = awaitsPayment(order),
        cancelReason = null,
        deliveryDate = null,
        realDeliveryDate = null,
        storageDate = null,
        delivery = delivery(state, order),
        // One entry a unit, as the details list them.
        products = order.items.flatMap { (id, qty) -> List(qty) { OrderProductResponse(id.toInt(), state.product(id).image, true) } },
        gifts = emptyList(),
        payment = payment(order),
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
        cost = cost(order),
        productAmount = order.items.values.sum(),
        giftAmount = 0,
        cancelReason = null,
        deliveryDate = null,
        realDeliveryDate = null,
        storageDate = null,
        delivery = delivery(state, order),
        receiver = state.profiles[owner]?.let {
            // The API's phones have no "+": "79991234567".
            Receiver(it.firstName, listOfNotNull(it.firstName, it.lastName).joinToString(" ").ifEmpty { null }, it.phone.removePrefix("+"))
        },
        payment = payment(order),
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
