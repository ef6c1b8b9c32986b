package app.orders2

import catalog2.DebugModeStatusProvider
import app.device.DeviceIdSource
import app.device.getDeviceIdIfUnauthorized
import app.orders.OrderBrand
import app.orders.OrderColor
import app.orders.OrderDetailsProduct
import app.orders.OrderId2
import app.orders.OrderVolume
import app.productdetails.toProduct
import app.cart2.BasketApi
import app.cart3.GetCartRequest
import app.cart3.toDomain
import checkout.dto.CheckoutResponse
import checkout.dto.buildDeliveryOptions
import checkout.dto.buildPickupPoints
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

class OrderPlacementRepositoryImpl(
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val deviceIdSource: DeviceIdSource,
    private val sessionFlowSource: SessionFlowSource,
    private val basketApi: BasketApi
) {
    /**
     * Debug mode always returns a sample cart after one second; otherwise the current basket is
     * fetched from the server.
     */
    private val cartProductsFetcher: Fetcher<CartItems> = Fetcher inner@ { if (!debugModeStatusProvider.debugModeEnabled) {
        // A null device id is sent as null in the request rather than skipping the call.
        var deviceId = deviceIdSource.getDeviceIdIfUnauthorized(sessionFlowSource)
        var request = GetCartRequest((if (deviceId != null) deviceId.value else null), 4)

        var cart = basketApi.getCurrentBasket(request)

        // A missing data block, product list or gift list yields an empty list instead of failing.
        return@inner CartItems(cart.data?.products?.map({ product ->
            var gluing = product.gluing
            // Gluing with both value and color becomes an OrderColor only; a value without a color
            // becomes an OrderVolume only; no value yields neither. A null cost maps to
            // Money.ZERO, and a null qty counts as 1.
            OrderDetailsProduct(ProductId(product.productId), OfferId(product.id), product.mainImage, product.name, product.code, product.vendorCode, Money(MoneyAmount(product.price)), (if (product.cost != null) Money(MoneyAmount(product.cost as Int)) else Money.ZERO), product.isFavorite, if ((if (gluing != null) gluing.value else null) != null && (if (gluing != null) gluing.color else null) != null) OrderColor((if (gluing != null) gluing.value else null), gluing.color) else null, if ((if (gluing != null) gluing.value else null) != null && (if (gluing != null) gluing.color else null) == null) OrderVolume((if (gluing != null) gluing.value else null)) else null, product.brand.let({ brand ->
                OrderBrand(brand.code, brand.name, brand.id)
            }), (if (product.qty != null) product.qty else 1) as Int, product.category.toProduct(), true)
        }).orEmpty(), cart.data?.gifts?.map({ gift -> gift.toDomain() }).orEmpty())
    } else {
        // Debug mode: sample cart after a short delay
        delay(1000)

        // Five sample products plus the default gifts, so debug screens never see an empty cart.
        return@inner CartItems(OrderDetailsProduct.createSampleProducts(5), Gift.DEFAULT_GIFTS)
    } }

    /**
     * The key is ignored: every city and frame gets the same seven sample pickup points, one per
     * weekDay 1..7, after a one second delay.
     */
    object WeekDaysFetcher : KeyedFetcher<CityWithFrameCoordinate, PickupPointContent> {
        override suspend fun fetch(key: CityWithFrameCoordinate): PickupPointContent {
            delay(1000)

            val dates = (1..7).map { weekDay ->
                PickupPoint.sample(weekDay = weekDay)
            }

            return PickupPointContent(dates = dates)
        }
    }

    /**
     * The key is ignored and the same two options, courier then pickup, are returned after a one
     * second delay.
     */
    object DeliveryOptionsFetcher : KeyedFetcher<CityWithFrameCoordinate, List<DeliveryOption>> {
        override suspend fun fetch(key: CityWithFrameCoordinate): List<DeliveryOption> {
            delay(1000)

            return listOf(
                DeliveryOption.CourierDeliveryOption(
                    date = LocalDate(year = 2024, monthNumber = 1, dayOfMonth = 7),
                    price = Money(MoneyAmount(43000))
                ),
                DeliveryOption.PickupDeliveryOption(
                    date = LocalDate(year = 2024, monthNumber = 1, dayOfMonth = 6),
                    price = Money(MoneyAmount(11000))
                )
            )
        }
    }

    object OrderIdLogText : (OrderId2) -> String {
        override fun invoke(orderId: OrderId2): String {
            return "orderPlacement orderId = ${orderId.value}"
        }

    }

    /**
     * Order data stays fresh for one minute, shorter than the five minutes used for the
     * query-keyed replicas.
     */
    private object OrderIdCachePolicy : Function1<OrderId2, ReplicaSettings> {
        override fun invoke(orderId: OrderId2): ReplicaSettings {
            return ReplicaSettings(1.minutes)
        }
    }

    /**
     * Stores are built with containsFrameCoordinate set and pickup points without it; stores
     * always come first in the merged list. A null section contributes nothing, and the query is
     * not used.
     */
    object PaymentNameplateMerger : Function2<CityWithFrameCoordinate, Pair<CheckoutResponse, List<PaymentNameplate?>>, PickupPointContent> {
        override fun invoke(
            query: CityWithFrameCoordinate,
            value: Pair<CheckoutResponse, List<PaymentNameplate?>>
        ): PickupPointContent {
            val checkout = value.first
            val paymentNameplates = value.second

            val shops = checkout.deliveryStores?.buildPickupPoints(paymentNameplates = paymentNameplates, containsFrameCoordinate = true)
                .orEmpty()

            val pickups = checkout.deliveryPickup?.buildPickupPoints(paymentNameplates = paymentNameplates, containsFrameCoordinate = false)
                .orEmpty()

            return PickupPointContent(dates = shops + pickups)
        }
    }

    /**
     * Negating isDefault makes default addresses compare as false, which sorts before true, so
     * defaults come first. Two defaults or two non-defaults compare equal, and a stable sort keeps
     * their original order.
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

    private object ReplicaQueryLogText : Function1<CityWithFrameCoordinate, String> {
        override fun invoke(query: CityWithFrameCoordinate): String {
            return "query = $query"
        }
    }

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

    object DeliveryAddressCachePolicy : (DeliveryAddress) -> ReplicaSettings {
        override fun invoke(deliveryAddress: DeliveryAddress): ReplicaSettings = ReplicaSettings(5.minutes)

    }

    object DeliveryDateCachePolicy : (DeliveryAddress) -> ReplicaSettings {
        override fun invoke(deliveryAddress: DeliveryAddress): ReplicaSettings = ReplicaSettings(5.minutes)
    }

    /**
     * Only the checkout response is used; the query and the PickupPointContent half of the pair
     * are ignored.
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
