/*
 * Part of the stand-in shop server (see ShopServer.kt): checkout (app/orders2/CheckoutApi.kt), in
 * the app's own request and response classes. An order is made of the cart's selected goods
 * (ShopState.placeOrder), picked up at a shop or brought by courier; an order paid online (the
 * payment code chosen through baskets:set-promo) gets a payment link and stays unpaid until paid.
 * Checkout data offers the city's shops for pickup (those inside the map frame when one is sent)
 * and courier slots for the next three days, each with the selected goods
 * as far as they are in stock; courier delivery (300 ₽, sent in kopecks) is free from 300 000 ₽.
 */
package stubserver

import address.RecentAddressesResponse
import address.SearchAddressesRequest
import address.SearchAddressesResponse
import app.network.DataWrapper
import app.orders.dto2.CreateOrderRequest
import app.orders.dto2.CreateOrderResponse
import app.orders.status.OrderStatusResponse
import app.orders2.PaymentNameplatesResponse
import kotlinx.serialization.builtins.ListSerializer
import app.velriza.dto.BankResponse
import app.velriza.dto.BanksResponse
import checkout.dto.CheckoutDeliveryCourierResponse
import checkout.dto.CheckoutDeliveryPickupResponse
import checkout.dto.CheckoutProductsResponse
import checkout.dto.CheckoutResponse
import order.placement.widget.WidgetDistanceResponse
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.time.Instant
import java.time.LocalDate

object CheckoutRoutes : ShopRoutes {
    /** Payment codes the shop takes: on receipt, card online, Dolyame (5), Yandex Pay (16), SBP. */
    private val paymentMethods = listOf(1, 2, 5, 16, 21)

    /** How far (km, latitude and longitude) the map looks for points beyond the frame shown. */
    private val widgetDistance = WidgetDistanceResponse(latitude = 2, longitude = 3)

    /** Bank apps that pay SBP links: name and URL scheme. */
    private val banks = listOf("Сбербанк" to "bank100000000111", "Т-Банк" to "bank100000000004", "Альфа-Банк" to "bank100000000008")

    /** The link an order is paid by, for its payment code: none for cash on receipt. */
    fun paymentLink(call: Call, order: OrderState): String? = when (order.paymentMethod) {
        2 -> OrderRoutes.payLink(call, order.id)
        16 -> "https://pay.ya.ru/checkout/${order.id}"
        5, 21 -> "https://qr.nspk.ru/VN${order.id}?type=02&sum=${order.price}"
        else -> null
    }

    /** Whether an order is paid online (card, Dolyame, Yandex Pay, SBP) rather than on receipt. */
    fun paidOnline(order: OrderState) = order.paymentMethod in listOf(2, 5, 16, 21)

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
            // Online payments (card, Dolyame, Yandex Pay, SBP) get a link to pay by (Dolyame's is paid
            // from a bank app, as SBP's); cash on receipt gets none.
            val payment = call.state.cart(owner).paymentMethod
            val order = call.state.placeOrder(owner, Instant.now().toString())
            order.storeCode = storeCode
            order.paymentMethod = payment
            val paymentLink = paymentLink(call, order)
            if (storeCode == null) {
                order.address = address
                // The app sends the cost in kopecks; the order's prices are in roubles.
                order.deliveryCost = request.delivery.deliveryCost / 100
            }
            Reply.ok(
                DataWrapper.serializer(CreateOrderResponse.serializer()),
                DataWrapper(CreateOrderResponse(order.id.toString(), order.id, paymentLink = paymentLink, body = null)),
            )
        }
        // The payment state of a placed order: one paid online awaits payment (status 1) until its
        // payment page pays it (2), one paid on receipt has no payment status.
        server.route("GET", "api/v1/checkout/TYP/{id}") { call ->
            val owner = call.phone ?: throw ShopError(401, "Требуется авторизация")
            val order = call.state.orders(owner).firstOrNull { it.id.toString() == call.param("id") }
                ?: throw ShopError(404, "Заказ ${call.param("id")} не найден")
            val online = paidOnline(order)
            Reply.ok(
                DataWrapper.serializer(OrderStatusResponse.serializer()),
                DataWrapper(OrderStatusResponse(OrderRoutes.cost(order), order.paymentMethod ?: 1, null, if (!online) null else if (order.paid) 2 else 1)),
            )
        }
        server.route("POST", "api/v1/checkout/data") { call ->
            // One path for four request shapes: a city, a map frame, a courier address or none.
            val body = ShopServer.json.parseToJsonElement(call.body.ifBlank { "{}" }).jsonObject
            val owner = call.owner(null)
            val city = body["cityFias"]?.jsonPrimitive?.contentOrNull?.let { call.state.city(it) }
                ?: body["city"]?.jsonPrimitive?.contentOrNull?.let { name -> call.state.data.cities.firstOrNull { it.name == name } }
                ?: call.state.city(call.state.cities[owner]) ?: call.state.data.cities.first()
            Reply.ok(DataWrapper.serializer(CheckoutResponse.serializer()), DataWrapper(checkout(call.state, owner, city, body)))
        }
        // The SBP bank list, which the app reads from its own address (qr.nspk.ru).
        server.route("GET", "proxyapp/c2bmembers.json") {
            Reply.ok(BanksResponse.serializer(), BanksResponse(banks.map { (name, schema) ->
                BankResponse(name, "https://qr.nspk.ru/logo/$schema.png", schema, "ru.$schema.app", null, false)
            }))
        }
        // Recent delivery addresses: those of the customer's courier orders, newest first and default.
        server.route("POST", "api/v1/customers/addresses:search") { call ->
            val owner = call.phone ?: throw ShopError(401, "Требуется авторизация")
            val recent = call.state.orders(owner).mapNotNull { it.address }.distinct()
            Reply.ok(
                DataWrapper.serializer(ListSerializer(RecentAddressesResponse.serializer())),
                DataWrapper(recent.mapIndexed { i, address -> RecentAddressesResponse(i + 1L, address, i == 0) }),
            )
        }
        // Address suggestions for the text typed, in the customer's city: "street, house" as typed
        // (the app puts the city before it),
        // the house being the text's last word when it starts with a digit. A city's name alone
        // finds that city (its centre), as the pickup map looks a city up.
        server.route("POST", "api/v1/checkout/location:search") { call ->
            val text = call.body(SearchAddressesRequest.serializer()).address.orEmpty().trim()
            val named = call.state.data.cities.firstOrNull { it.name == text }
            val city = named ?: call.state.city(call.state.cities[call.owner(null)]) ?: call.state.data.cities.first()
            val words = text.removePrefix(city.name).trim(' ', ',').split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
            val house = words.lastOrNull()?.takeIf { it.first().isDigit() }
            val street = (if (house != null) words.dropLast(1) else words).joinToString(" ")
            val found = if (street.isEmpty() && named == null) emptyList() else listOf(
                SearchAddressesResponse(
                    addressString = listOfNotNull(street.ifEmpty { city.name }, house).joinToString(", "), countryCode = "RU",
                    postIndex = null, region = city.regionName, regionGuid = city.regionFias, area = null, areaGuid = null,
                    cityName = city.name, cityGuid = city.fias, street = street.ifEmpty { null }, streetGuid = null, house = house,
                    houseGuid = null, block = null, flat = null, floor = null, porch = null, intercom = null,
                    geoLat = city.lat.toString(), geoLon = city.lon.toString(),
                ),
            )
            Reply.ok(DataWrapper.serializer(ListSerializer(SearchAddressesResponse.serializer())), DataWrapper(found))
        }
        server.route("GET", "api/v1/checkout/setting/widget-distance") {
            Reply.ok(DataWrapper.serializer(WidgetDistanceResponse.serializer()), DataWrapper(widgetDistance))
        }
        server.route("GET", "api/v1/content/payment-nameplates") {
            Reply.ok(
                DataWrapper.serializer(ListSerializer(PaymentNameplatesResponse.serializer())),
                DataWrapper(paymentMethods.map { PaymentNameplatesResponse(it, emptyList()) }),
            )
        }
    }

    private fun checkout(state: ShopState, owner: String, city: CityData, body: JsonObject): CheckoutResponse {
        val cart = state.cart(owner)
        val goods = cart.items.filterKeys { it in cart.selected }
        val products = goods.map { (id, qty) -> CheckoutProductsResponse(id, qty.coerceAtMost(state.product(id).stock)) }
        val differentStock = goods.any { (id, qty) -> qty > state.product(id).stock }
        if (products.isEmpty()) return CheckoutResponse(emptyList(), emptyList(), emptyList(), emptyList())
        val frame = body["rectangle"]?.jsonObject
        fun corner(name: String, axis: String) = frame?.get(name)?.jsonObject?.get(axis)?.jsonPrimitive?.doubleOrNull
        val lats = listOfNotNull(corner("firstCorner", "latitude"), corner("secondCorner", "latitude")).sorted()
        val lons = listOfNotNull(corner("firstCorner", "longitude"), corner("secondCorner", "longitude")).sorted()
        val tomorrow = LocalDate.now().plusDays(1)
        val stores = state.data.shops
            .filter { it.city == city.fias }
            .filter { lats.size < 2 || lons.size < 2 || (it.lat in lats[0]..lats[1] && it.lon in lons[0]..lons[1]) }
            .map { shop ->
                CheckoutDeliveryPickupResponse(
                    id = shop.code, originalId = shop.id.toString(), service = null, cost = 0, paymentMethod = paymentMethods,
                    date = tomorrow.toString(), latitude = shop.lat.toString(), longitude = shop.lon.toString(),
                    name = shop.name, address = shop.address, subwayStationName = null, workTimeForWeek = null,
                    description = null, differentStock = differentStock, products = products,
                    dispatchWarehouseId = shop.code, dispatchDate = tomorrow.toString(), carrierTariffId = null,
                    carrierId = null, fulfillmentTypeId = null, expirationDateTime = null, type = null,
                )
            }
        val cost = if (state.price(owner) >= 300000) 0 else 30000
        val couriers = (1..3L).flatMap { day ->
            val date = LocalDate.now().plusDays(day)
            listOf("10:00" to "14:00", "14:00" to "18:00", "18:00" to "22:00").map { (from, to) ->
                CheckoutDeliveryCourierResponse(
                    id = "courier-$date-$from", date = date.toString(), from = from, to = to, cost = cost,
                    differentStock = differentStock, products = products, paymentMethod = paymentMethods.map { it.toString() },
                    carrierId = "shop", carrierTariffId = null, fulfillmentTypeId = null, deliveryTypeId = null,
                    dispatchWarehouseId = null, dispatchDate = date.toString(),
                )
            }
        }
        return CheckoutResponse(emptyList(), couriers, emptyList(), stores)
    }
}
