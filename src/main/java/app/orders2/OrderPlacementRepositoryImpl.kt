/*
 * Backs the order-placement flow: replicas fetch the cart, delivery options, pickup points, saved
 * addresses, address suggestions, courier slots and payment state, while four mutable state flows
 * hold the user's delivery and payment choices. The cart, delivery-option, pickup-point, address
 * and courier-slot replicas return sample data when debug mode is enabled. Choices made through
 * selectDeliveryType and savePaymentMethod are sent to the checkout API and later shape
 * placeOrder, which builds the order request, records the new order id and turns any payment link
 * into a PaymentInfo for the chosen method. Calls that change the cart or the delivery invalidate
 * the cart replica so it is fetched again.
 */
package app.orders2

import catalog2.DebugModeStatusProvider
import app.device.DeviceIdSource
import app.device.getDeviceIdIfUnauthorized
import app.orders.OrderBrand
import app.orders.OrderColor
import app.orders.OrderDetailsProduct
import app.orders.OrderId
import app.orders.PaymentStatus
import kotlinx.datetime.LocalDateTime
import order_placement.PaymentState
import app.orders.OrderVolume
import app.productdetails.toProduct
import app.cart2.BasketApi
import app.cart3.GetCartRequest
import app.cart3.toDomain
import checkout.dto.CheckoutResponse
import checkout.dto.buildDeliveryOptions
import checkout.dto.toPickupPoints
import catalog2.City
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.ProductId
import catalog2.SearchQuery
import catalog2.SessionFlowSource
import order_placement.CartItems
import order_placement.CityWithFrameCoordinate
import order_placement.DeliveryAddress
import order_placement.DeliveryOption
import order_placement.PickupPoint
import order_placement.PickupPointContent
import order_placement.UserDeliveryAddress
import kotlinx.coroutines.delay
import kotlinx.datetime.LocalDate
import me.brabebex.replica.keyed.KeyedFetcher
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.Duration.Companion.minutes

import app.errors.ErrorHandler
import app.orders.dto.ApplyPaymentAndDeliveryMethodRequest
import app.orders.model.DeliveryMethod
import app.userinfo.UserStorage
import cart.Cart
import checkout.dto.CheckoutRectangleRequest
import checkout.dto.CheckoutCoordinateRequest
import checkout.dto.CheckoutRequestForCity
import checkout.dto.CheckoutRequestForAddress
import checkout.dto.CheckoutAddressRequest
import checkout.dto.toCourierDeliverySlots
import order_placement.CourierDeliverySlot
import checkout.dto.CheckoutRequestForFrameCoordinate
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.single.PhysicalReplica
import order_placement.DeliveryMethodDetails
import address.SearchAddressesRequest
import address.toSearchAddress
import order_placement.DeliveryMethodType
import order_placement.PaymentInfo
import order_placement.PaymentLink
import order_placement.RecipientInfo
import app.orders.dto2.CreateOrderRequest
import app.orders.dto2.DeliveryAddressRequest
import app.orders.dto2.DeliveryRequest
import app.orders.dto2.ReceiverRequest
import order_placement.PaymentMethod
import order_placement.PickupPointId
import order_placement.ProductAmount
import order_placement.WidgetDistance
import app.cart3.SetProductInCartRequest
import app.cart3.SetProductsInCartRequest
import kotlin.time.Duration.Companion.seconds
/**
 * The replica client is used only while the properties are built, so it is not kept as a field;
 * the selection flows and placedOrderId are per-instance state shared by the selection, order and
 * clearing methods.
 */
class OrderPlacementRepositoryImpl(
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val deviceIdSource: DeviceIdSource,
    private val sessionFlowSource: SessionFlowSource,
    private val basketApi: BasketApi,
    internal val checkoutApi: CheckoutApi,
    internal val userStorage: UserStorage,
    internal val errorHandler: ErrorHandler,
    replicaClient: ReplicaClient,
) : OrderPlacementRepository {
    /**
     * In normal mode the basket is fetched with the device id from getDeviceIdIfUnauthorized, or
     * null when it yields none; a response with no data, products or gifts gives empty lists
     * rather than failing.
     */
    private val cartProductsFetcher: Fetcher<CartItems> = Fetcher inner@ { if (!debugModeStatusProvider.debugModeEnabled) {
        var deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionFlowSource)
        var request = GetCartRequest((if (deviceId != null) deviceId.value else null))

        var cart = basketApi.getCurrentBasket(request)

        return@inner CartItems(cart.data?.products?.map({ product ->
            var gluing = product.gluing
            // Gluing becomes a colour when both value and colour are present, a volume when only
            // the value is present, and neither when the value is null; a missing cost becomes
            // Money.ZERO.
            OrderDetailsProduct(ProductId(product.productId), OfferId(product.id), product.mainImage, product.name, product.code, product.vendorCode, Money(MoneyAmount(product.price)), (if (product.cost != null) Money(MoneyAmount(product.cost as Int)) else Money.ZERO), product.isFavorite, if (gluing?.value != null && gluing.color != null) OrderColor(gluing.value, gluing.color) else null, if (gluing?.value != null && gluing.color == null) OrderVolume(gluing.value) else null, product.brand.let({ brand ->
                OrderBrand(brand.id, brand.code, brand.name)
            }), (if (product.qty != null) product.qty else 1) as Int, product.category.toProduct(), true)
        }).orEmpty(), cart.data?.gifts?.map({ gift -> gift.toDomain() }).orEmpty())
    } else {
        // Debug mode: sample cart after a short delay
        delay(1000)

        // Five sample products and the default gifts stand in for the server cart after a
        // one-second delay.
        return@inner CartItems(OrderDetailsProduct.createSampleProducts(5), Cart.Gift.DEFAULT_GIFTS)
    } }

    /**
     * With a stale time of zero the cart counts as stale as soon as it arrives, so the invalidate
     * calls below and each new observation lead to a fresh fetch.
     */
    override val cartItemsReplica: PhysicalReplica<CartItems> = replicaClient.createReplica(
        name = "orderPlacementCartItems",
        settings = ReplicaSettings(staleTime = 0.seconds),
        fetcher = cartProductsFetcher,
    )

    /**
     * The checkout answer for a city, or for the map frame shown, with the payment nameplates
     * of the user's loyalty segment.
     */
    private suspend fun fetchCheckout(key: CityWithFrameCoordinate): Pair<CheckoutResponse, List<PaymentNameplatesResponse>> =
        coroutineScope {
            // The nameplate lookup is started with this scope before the checkout request and only
            // awaited after it; a null result yields an empty nameplate list.
            val nameplates = PaymentsNameplatesLambda(this@OrderPlacementRepositoryImpl)(this)
            val city = key.cityNameAndFias
            val frame = key.frameCoordinate
            // Without a map frame the checkout is saved for the whole city; with one, the checkout
            // is updated for the frame's rectangle, the user's location if known, and the city.
            val checkout = if (frame == null) {
                checkoutApi.saveCheckoutData(CheckoutRequestForCity(city.name, city.cityFias))
            } else {
                checkoutApi.updateCheckoutData(
                    CheckoutRequestForFrameCoordinate(
                        rectangle = CheckoutRectangleRequest(frame.topLeft.toRequest(), frame.bottomRight.toRequest()),
                        currentUserLocation = frame.userLocation?.toRequest(),
                        city = city.name,
                        cityFias = city.cityFias,
                    )
                )
            }
            // The first element is the checkout data the delivery options need; the second feeds
            // the nameplates that PaymentNameplateMerger attaches to pickup points.
            Pair(checkout.data, nameplates?.await()?.data.orEmpty())
        }

    /**
     * Each city-and-frame key gets its own child, logged by QueryLogText and kept for five minutes
     * by QueryCachePolicy.
     */
    private val deliveryOptionsReplica: KeyedPhysicalReplica<CityWithFrameCoordinate, List<DeliveryOption>> =
        replicaClient.createKeyedReplica(
            name = "orderPlacementDeliveryOptions",
            childName = QueryLogText,
            childSettings = QueryCachePolicy,
        ) { key ->
            if (debugModeStatusProvider.debugModeEnabled) {
                DeliveryOptionsFetcher.fetch(key)
            } else {
                // Only the checkout half of fetchCheckout is used here; the nameplates are fetched
                // anyway and then dropped, and the pickup content slot is passed as null.
                DeliveryTypeMapper(key, Pair(fetchCheckout(key).first, null))
            }
        }

    /**
     * Keyed like the delivery options, so a new frame or city starts its own fetch while earlier
     * keys stay cached.
     */
    override val pickupPointsReplica: KeyedPhysicalReplica<CityWithFrameCoordinate, PickupPointContent> =
        replicaClient.createKeyedReplica(
            name = "orderPlacementPickupPoints",
            childName = ReplicaQueryLogText,
            childSettings = ReplicaQueryCachePolicy,
        ) { key ->
            if (debugModeStatusProvider.debugModeEnabled) {
                WeekDaysFetcher.fetch(key)
            } else {
                // Unlike the delivery options, this keeps the nameplates so each pickup point can
                // carry them.
                PaymentNameplateMerger(key, fetchCheckout(key))
            }
        }

    /**
     * Saved addresses stay fresh for five minutes before a refetch.
     */
    override val addresses: PhysicalReplica<List<UserDeliveryAddress>> = replicaClient.createReplica(
        name = "orderPlacementAddresses",
        settings = ReplicaSettings(staleTime = 5.minutes),
    ) {
        if (debugModeStatusProvider.debugModeEnabled) {
            UserDeliveryAddress.PRESET_ADDRESSES
        } else {
            checkoutApi.searchAddresses().data.map { UserDeliveryAddress(it.address, it.isDefault) }
        }.sortedWith(NameplatePriorityComparator())
    }

    /**
     * The search text itself is both the key and the child name, so each distinct text is cached
     * for five minutes.
     */
    override val addressSuggestionsReplica: KeyedPhysicalReplica<String, List<DeliveryAddress>> =
        replicaClient.createKeyedReplica(
            name = "orderPlacementAddressSuggestions",
            childName = { it },
            childSettings = { ReplicaSettings(staleTime = 5.minutes) },
        ) { text ->
            if (text.isBlank()) emptyList() else checkoutApi.searchLocations(SearchAddressesRequest(text)).data.map { it.toSearchAddress() }
        }

    /**
     * Takes the first suggestion for the text; an empty result, including any blank text, makes
     * first() throw.
     */
    override suspend fun getAddressById(address: String): DeliveryAddress =
        addressSuggestionsReplica.getData(address).first()

    /**
     * Each delivery address keys its own slot list, logged by DeliveryAddressLogText and cached
     * five minutes by DeliveryAddressCachePolicy.
     */
    override val courierSlotsReplica: KeyedPhysicalReplica<DeliveryAddress, List<CourierDeliverySlot>> =
        replicaClient.createKeyedReplica(
            name = "orderPlacementCourierSlots",
            childName = DeliveryAddressLogText,
            childSettings = DeliveryAddressCachePolicy,
        ) { address ->
            if (debugModeStatusProvider.debugModeEnabled) {
                CourierDeliverySlot.createSamples()
            } else {
                coroutineScope {
                    // As in fetchCheckout, the nameplates are awaited after the address checkout
                    // request and a null result becomes an empty list before slots are built.
                    val nameplates = PaymentsNameplatesLambda(this@OrderPlacementRepositoryImpl)(this)
                    val checkout = checkoutApi.submitCheckoutData(CheckoutRequestForAddress(address.toRequest(), address.city))
                    checkout.data.toCourierDeliverySlots(nameplates?.await()?.data.orEmpty())
                }
            }
        }

    override suspend fun refreshCourierSlots() {
        // Invalidates every cached address's slots, so each one is fetched again the next time it
        // is needed.
        courierSlotsReplica.onEachReplica { invalidate() }
    }

    override suspend fun clear() {
        // Only courier slots and pickup points are dropped; the cart, delivery options, addresses,
        // suggestions and payment state keep their data.
        courierSlotsReplica.clearAll()
        pickupPointsReplica.clearAll()
    }

    /**
     * These flows hold the current choices; null means nothing chosen yet, and clearSelections
     * sets all four back to null.
     */
    private val deliveryMethod = MutableStateFlow<DeliveryMethodType?>(null)
    private val pickupPointId = MutableStateFlow<PickupPointId?>(null)
    private val warehouse = MutableStateFlow<String?>(null)
    private val paymentMethod = MutableStateFlow<PaymentMethod?>(null)

    override fun deliveryMethodsSource(): KeyedReplica<CityWithFrameCoordinate, List<DeliveryOption>> =
        deliveryOptionsReplica

    /**
     * Nulls are filtered out, so collectors see nothing until a method is saved, and a later clear
     * emits nothing.
     */
    override fun paymentMethodState(): Flow<PaymentMethod> = paymentMethod.filterNotNull()

    /**
     * The three values are set together, so a call without a pickup point or warehouse clears any
     * earlier one.
     */
    override suspend fun selectDeliveryType(type: DeliveryMethodType, pickupPointId: PickupPointId?, warehouse: String?) {
        deliveryMethod.value = type
        this.pickupPointId.value = pickupPointId
        this.warehouse.value = warehouse
        // The goods available depend on the delivery, so the order's cart is read again.
        cartItemsReplica.invalidate()
    }

    /**
     * Sends the payment method to the basket together with the delivery chosen before it.
     */
    override suspend fun savePaymentMethod(method: PaymentMethod) {
        // The server is told first and the state changes only after the call returns, so a failing
        // request keeps the previous method.
        checkoutApi.setPromo(ApplyPaymentAndDeliveryMethodRequest.create(selectedDelivery(), method, null))
        paymentMethod.value = method
    }

    override suspend fun confirmSelection() {
        // Sends the delivery id and the chosen warehouse with no payment method, unlike
        // savePaymentMethod.
        checkoutApi.setPromo(
            ApplyPaymentAndDeliveryMethodRequest(ApplyPaymentAndDeliveryMethodRequest.deliveryId(selectedDelivery()), null, warehouse.value),
        )
    }

    /**
     * Looks the city up by name through the suggestions replica; a result without latitude or
     * longitude throws at the null assertion.
     */
    override suspend fun getCityCoordinate(city: City): GeoCoordinate =
        getAddressById(city.name).let { GeoCoordinate(it.geoLatitude!!.toDouble(), it.geoLongitude!!.toDouble()) }

    /**
     * Several delivery types share one basket method; for example NBDPostmate and PickupDelivery
     * both map to POSTAMAT_PICKUP, and no choice at all falls back to STANDARD_DELIVERY.
     */
    private fun selectedDelivery(): DeliveryMethod =
        when (deliveryMethod.value) {
            DeliveryMethodType.ExpressDelivery -> DeliveryMethod.EXPRESS_DELIVERY
            DeliveryMethodType.PickupDelivery, DeliveryMethodType.NBDPVZDelivery, DeliveryMethodType.NBDPostmate ->
                DeliveryMethod.POSTAMAT_PICKUP
            DeliveryMethodType.ToShopDelivery -> DeliveryMethod.STORE_PICKUP
            DeliveryMethodType.CourierDelivery, DeliveryMethodType.NBDCourierDelivery, null -> DeliveryMethod.STANDARD_DELIVERY
        }

    override suspend fun placeOrder(recipientInfo: RecipientInfo, delivery: DeliveryMethodDetails): PaymentInfo {
        val receiver = ReceiverRequest(
            recipientInfo.name.value, recipientInfo.surname.value, recipientInfo.phone.value, recipientInfo.email.value,
        )
        // The price goes out in minor units: an amount with integer 430 and decimal 50 gives 430 *
        // 100 + 50 = 43050.
        val cost = delivery.price.amount.let { it.integer * 100 + it.decimal }
        // Courier orders send slot timing and a full address; self-delivery sends the pickup point
        // and no address.
        val request = when (delivery) {
            is DeliveryMethodDetails.CourierDelivery -> {
                val slot = delivery.courierDeliverySlot
                val address = delivery.deliveryAddress
                CreateOrderRequest(
                    receiver = receiver,
                    delivery = DeliveryRequest(
                        delivery.commentForCourier, cost, slot.deliveryTypeId, slot.carrierId, slot.fulfillmentTypeId,
                        slot.carrierTariffId, slot.date.toString(), slot.deliveryCourierId, slot.deliveryIntervalFrom,
                        slot.deliveryIntervalTo, null, null, null, slot.dispatchWarehouseId, slot.dispatchDate, null,
                    ),
                    deliveryAddress = DeliveryAddressRequest(
                        address.address, address.countryCode, address.postIndex, address.region, address.regionGuid,
                        address.area, address.areaGuid, address.city, address.cityGuid, address.street,
                        address.streetGuid, address.house, address.houseGuid, address.block, address.apartment,
                        address.floor, address.entrance, address.intercomCode, address.geoLatitude,
                        address.geoLongitude, address.toString(),
                    ),
                )
            }
            is DeliveryMethodDetails.SelfDelivery -> {
                val point = delivery.pickupPoint
                CreateOrderRequest(
                    receiver = receiver,
                    delivery = DeliveryRequest(
                        null, cost, point.deliveryTypeId, point.carrierId, point.fulfillmentTypeId, point.carrierTariffId,
                        point.date?.toString(), null, null, null, point.id.value.takeUnless { point.isShop },
                        point.originalId.takeUnless { point.isShop }, point.id.value.takeIf { point.isShop },
                        point.dispatchWarehouseId, point.dispatchDate, point.expirationDateTime,
                    ),
                    deliveryAddress = null,
                )
            }
        }
        // The order id is stored before the cart is invalidated, so getOrderId answers it even if
        // later steps fail.
        val created = checkoutApi.placeOrder(request).data
        val orderId = OrderId(created.orderId)
        placedOrderId = created.orderId
        val link = created.paymentLink?.let { PaymentLink(it, created.body) }
        // The goods ordered leave the cart.
        cartItemsReplica.invalidate()
        // With no payment link the order counts as cash; otherwise the saved payment method picks
        // the PaymentInfo type, and card, on-hand, the remaining method or no saved method all
        // give OnlinePayment.
        return when {
            link == null -> PaymentInfo.CashPayment(orderId)
            else -> when (paymentMethod.value) {
                is PaymentMethod.SbpPayment -> PaymentInfo.SbpPayment(orderId, link)
                is PaymentMethod.GiftCardPayment -> PaymentInfo.GiftCardPayment(orderId, link)
                is PaymentMethod.TSharesPayment -> PaymentInfo.TinkoffDolyamePayment(orderId, link)
                is PaymentMethod.YandexSplitPayment -> PaymentInfo.SplitPayment(orderId, link)
                is PaymentMethod.TelnoTiaPayment -> PaymentInfo.TelnoTiaPayment(orderId, link)
                is PaymentMethod.CardOnlinePayment, is PaymentMethod.PodeliPayment, is PaymentMethod.OnHandPayment, null ->
                    PaymentInfo.OnlinePayment(orderId, link)
            }
        }
    }

    /**
     * Stays empty until placeOrder succeeds, so getOrderId returns an empty string before then.
     */
    private var placedOrderId = ""

    override fun getOrderId(): String = placedOrderId

    /**
     * Each order id has its own child, logged by OrderIdLogText and using OrderIdCachePolicy's
     * one-minute settings.
     */
    private val paymentStateReplica: KeyedPhysicalReplica<OrderId, PaymentState> =
        replicaClient.createKeyedReplica(
            name = "orderPlacementPaymentState",
            childName = OrderIdLogText,
            childSettings = OrderIdCachePolicy,
        ) { orderId ->
            val response = checkoutApi.getTypById(orderId.value).data
            // The response price becomes whole units with a zero decimal part; a hold expiry, when
            // present, is parsed as a local date-time and throws if the text does not parse.
            PaymentState(
                orderAmount = Money(MoneyAmount(integer = response.price, decimal = 0)),
                reservedUntil = response.expirationDateTimeHold?.let { LocalDateTime.parse(it) },
                // An order with no payment status has nothing to pay.
                isNotRequiredPay = response.status == null,
                status = when (response.status) {
                    // Any status other than 1 or 2, null included, gives NotPayed; a null status
                    // also sets isNotRequiredPay.
                    1 -> PaymentStatus.AwaitingPayment
                    2 -> PaymentStatus.Payed
                    else -> PaymentStatus.NotPayed
                },
            )
        }

    override fun getPaymentState(): KeyedPhysicalReplica<OrderId, PaymentState> = paymentStateReplica

    override suspend fun updateCartItems(available: List<ProductAmount>, current: List<ProductAmount>) {
        val deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionFlowSource)?.value
        // Each current item takes the amount of the matching available item, or 0 when none
        // matches: current A and B with available A at 2 sends A = 2 and B = 0. Available items
        // missing from current are not sent.
        val items = current.map { item ->
            SetProductInCartRequest(item.productId.value, available.find { it.productId == item.productId }?.amount ?: 0)
        }
        // The whole list goes in one request, and the cart is invalidated afterwards so the stored
        // basket is read back.
        basketApi.setBasketItems(SetProductsInCartRequest(deviceId, items))
        cartItemsReplica.invalidate()
    }

    /**
     * A distance the server leaves out keeps its default.
     */
    override suspend fun getWidgetDistance(): WidgetDistance {
        val response = checkoutApi.getWidgetDistance().data
        // Latitude and longitude fall back separately, so a response with only one of them mixes a
        // server value with a default.
        return WidgetDistance(
            latitude = response.latitude?.toDouble() ?: WidgetDistance.DEFAULT.latitude,
            longitude = response.longitude?.toDouble() ?: WidgetDistance.DEFAULT.longitude,
        )
    }

    /**
     * Resets every choice that selectDeliveryType and savePaymentMethod set, then refetches the
     * cart because its content depends on the delivery.
     */
    override suspend fun clearSelections() {
        deliveryMethod.value = null
        pickupPointId.value = null
        warehouse.value = null
        paymentMethod.value = null
        cartItemsReplica.invalidate()
    }

    object WeekDaysFetcher : KeyedFetcher<CityWithFrameCoordinate, PickupPointContent> {
        override suspend fun fetch(key: CityWithFrameCoordinate): PickupPointContent {
            delay(1000)

            val dates = (1..7).map { weekDay ->
                PickupPoint.sample(i = weekDay)
            }

            return PickupPointContent(pickupPoints = dates)
        }
    }

    object DeliveryOptionsFetcher : KeyedFetcher<CityWithFrameCoordinate, List<DeliveryOption>> {
        override suspend fun fetch(key: CityWithFrameCoordinate): List<DeliveryOption> {
            delay(1000)

            return listOf(
                DeliveryOption.CourierDeliveryOption(
                    smallestCost = Money(MoneyAmount(43000))
                ),
                DeliveryOption.PickupDeliveryOption(
                    smallestCost = Money(MoneyAmount(11000))
                )
            )
        }
    }

    /**
     * Names each payment-state child after its order id so log lines can be told apart.
     */
    object OrderIdLogText : (OrderId) -> String {
        override fun invoke(orderId: OrderId): String {
            return "orderPlacement orderId = ${orderId.value}"
        }

    }

    /**
     * Every order id gets the same one-minute settings whatever its value.
     */
    private object OrderIdCachePolicy : Function1<OrderId, ReplicaSettings> {
        override fun invoke(orderId: OrderId): ReplicaSettings {
            return ReplicaSettings(1.minutes)
        }
    }

    /**
     * Stores are built as shops and pickup points as not; stores
     * always come first in the merged list. A null section contributes nothing, and the query is
     * not used.
     */
    object PaymentNameplateMerger : Function2<CityWithFrameCoordinate, Pair<CheckoutResponse, List<PaymentNameplatesResponse>>, PickupPointContent> {
        override fun invoke(
            query: CityWithFrameCoordinate,
            value: Pair<CheckoutResponse, List<PaymentNameplatesResponse>>
        ): PickupPointContent {
            val checkout = value.first
            val paymentNameplates = value.second

            val shops = checkout.deliveryStores?.let { toPickupPoints(it, paymentNameplates, isShop = true) }
                .orEmpty()

            val pickups = checkout.deliveryPickup?.let { toPickupPoints(it, paymentNameplates, isShop = false) }
                .orEmpty()

            return PickupPointContent(pickupPoints = shops + pickups)
        }
    }

    /**
     * Negating isDefault makes defaults compare as false, which sorts before true, so a default
     * address always comes ahead of a non-default one and two of the same kind compare equal.
     */
    class NameplatePriorityComparator : Comparator<UserDeliveryAddress> {
        override fun compare(userDeliveryAddress0: UserDeliveryAddress, userDeliveryAddress1: UserDeliveryAddress): Int {
            return userDeliveryAddress0.isDefault.not().compareTo(userDeliveryAddress1.isDefault.not())
        }
    }

    object QueryCachePolicy : Function1<CityWithFrameCoordinate, ReplicaSettings> {
        override fun invoke(cityWithFrameCoordinate: CityWithFrameCoordinate): ReplicaSettings {
            return ReplicaSettings(5.minutes)
        }
    }

    /**
     * Child name for the delivery-options replica; the key's string form is all it holds.
     */
    private object QueryLogText : Function1<CityWithFrameCoordinate, String> {
        override fun invoke(query: CityWithFrameCoordinate): String {
            return "query = $query"
        }
    }

    private object CartQueryLogText : (CityWithFrameCoordinate) -> String {
        override fun invoke(cartId: CityWithFrameCoordinate): String {
            return "query = $cartId"
        }
    }

    private object CartQueryCachePolicy : (CityWithFrameCoordinate) -> ReplicaSettings {
        override fun invoke(query: CityWithFrameCoordinate): ReplicaSettings = ReplicaSettings(5.minutes)
    }

    private object DeliveryDateLogText : Function1<DeliveryAddress, String> {
        override fun invoke(deliveryAddress: DeliveryAddress): String {
            return "deliveryDateAndIntervals orderPlacement deliveryAddress = $deliveryAddress"
        }

    }

    private object ReplicaQueryCachePolicy : Function1<CityWithFrameCoordinate, ReplicaSettings> {
        override fun invoke(query: CityWithFrameCoordinate): ReplicaSettings {
            return ReplicaSettings(5.minutes)
        }
    }

    /**
     * Child name for the pickup-points replica, built the same way as QueryLogText.
     */
    private object ReplicaQueryLogText : Function1<CityWithFrameCoordinate, String> {
        override fun invoke(query: CityWithFrameCoordinate): String {
            return "query = $query"
        }
    }

    /**
     * Child name for each courier-slot replica, built from the address's string form.
     */
    private object DeliveryAddressLogText : (DeliveryAddress) -> String {
        override fun invoke(deliveryAddress: DeliveryAddress): String = "deliveryDateAndIntervals orderPlacement deliveryAddress = $deliveryAddress"

    }

    object PaymentQueryCachePolicy : Function1<SearchQuery, ReplicaSettings> {
        override fun invoke(searchQuery: SearchQuery): ReplicaSettings {
            return ReplicaSettings(5.minutes)
        }
    }

    private object PaymentQueryLogText : Function1<SearchQuery, String> {
        override fun invoke(searchQuery: SearchQuery): String {
            return "query = $searchQuery"
        }
    }

    /**
     * Every courier-slot address is cached for the same five minutes.
     */
    object DeliveryAddressCachePolicy : (DeliveryAddress) -> ReplicaSettings {
        override fun invoke(deliveryAddress: DeliveryAddress): ReplicaSettings = ReplicaSettings(5.minutes)

    }

    object DeliveryDateCachePolicy : (DeliveryAddress) -> ReplicaSettings {
        override fun invoke(deliveryAddress: DeliveryAddress): ReplicaSettings = ReplicaSettings(5.minutes)
    }

    /**
     * Ignores the query and the pickup content, so delivery options depend only on the checkout
     * response.
     */
    object DeliveryTypeMapper : Function2<CityWithFrameCoordinate, Pair<CheckoutResponse, PickupPointContent?>, List<DeliveryOption>> {
        override fun invoke(
            query: CityWithFrameCoordinate,
            value: Pair<CheckoutResponse, PickupPointContent?>
        ): List<DeliveryOption> {
            val checkout = value.first

            return checkout.buildDeliveryOptions()
        }
    }
}

/**
 * Sends the coordinate's lat and lng unchanged to the checkout API.
 */
private fun GeoCoordinate.toRequest() = CheckoutCoordinateRequest(lat, lng)

/**
 * Arguments are positional, so their order must match CheckoutAddressRequest's parameters; these
 * are the same fields in the same order as the order request's address, without its final
 * full-text line.
 */
private fun DeliveryAddress.toRequest() = CheckoutAddressRequest(
    address, countryCode, postIndex, region, regionGuid, area, areaGuid, city, cityGuid, street, streetGuid, house,
    houseGuid, block, apartment, floor, entrance, intercomCode, geoLatitude, geoLongitude,
)
