/*
 * Implements the orders repository with replica caches: two paged order lists, a keyed
 * order-details store and a single orders-count replica. Each paged list fetches ten orders per
 * page through a helper. The helper returns an empty page for signed-out users and generated
 * sample orders when debug mode is on. Each list reaches callers as mapped online or offline
 * content. Cancelling and invalidating refresh the details store and the online list together.
 * Favorite changes reach cached details in two ways: an optimistic update with rollback, and a
 * subscription to the favorites flow started at construction.
 */
package app.orders.repository

import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.client.invalidateByTag
import me.brabebex.replica.keyed.KeyedFetcher
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.keyed.KeyedReplicaSettings
import me.brabebex.replica.paged.PagedData
import me.brabebex.replica.paged.PagedFetcher
import me.brabebex.replica.paged.PagedReplicaSettings
import me.brabebex.replica.paged.PagedReplica
import replica.paged.toPagedReplica
import me.brabebex.replica.single.ReplicaSettings
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.single.Replica
import me.brabebex.replica.common.InvalidationMode
import me.brabebex.replica.common.OptimisticUpdate
import app.network.OrderDataTag
import app.network.OrdersTag
import kotlinx.datetime.LocalDate as Date
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import app.orders.mapping.toOrder
import app.ui.utils.orFalse
import orders.paymentlink.OrderPaymentLinkRequest
import order_placement.OrderPaymentLinkDetails
import order_placement.PaymentId
import order_placement.PaymentLink
import order_placement.OnlinePaymentType
import catalog2.DebugModeStatusProvider
import catalog2.SessionFlowSource
import catalog2.FavoriteProduct
import catalog2.ProductId
import catalog2.BrandCode
import catalog2.OrdersCount
import catalog2.PageWithTotalAmount
import catalog2.Phone
import catalog2.FavoriteRepository
import app.orders.Order
import app.orders.OrderDetails
import app.orders.OrderDetailsProduct
import app.orders.OrderId
import app.orders.OrderQuery
import app.orders.OrderReceipt
import app.orders.OrderStatus
import app.orders.OrderDelivery
import app.orders.OrderItemStatus
import app.orders.PaymentDetails
import app.orders.PaymentStatus
import app.orders.OfflineOrderStore
import app.orders.DetailedOrderGift
import app.orders.OfflineOrderContent
import app.orders.OnlineOrderContent
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OrdersListRequest
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.toDomain
import kotlin.time.Duration.Companion.minutes

/**
 * appCoroutineScope is used only to run the favorites subscription; the other constructor values
 * back the fetchers, auth and debug checks, and mutations.
 */
internal class MyOrdersRepositoryImpl(
    private val replicaClient: ReplicaClient,
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val authStatusProvider: SessionFlowSource,
    private val favoriteProductsUpdater: FavoriteRepository,
    private val api: OrdersApi,
    appCoroutineScope: CoroutineScope
) : MyOrdersRepository {
    /**
     * Paged list backed by searchOrders and exposed as orders. Entries expire after 20 minutes,
     * and each entry is keyed by OrderItemKeyMapper.
     */
    private val ordersFlow = replicaClient.createListPageReplica(
        id = "MyOrders",
        policy = PagedReplicaSettings(20.minutes),
        forbiddenContexts = setOf(
            OrderDataTag, OrdersTag,
        ),
        getId = OrderItemKeyMapper,
        predicates = emptyList(),
        fetcher = object : PagedFetcher<Order, PageWithTotalAmount<Order>> {
            // A null page number marks the first request; in debug mode it is treated as page 1.
            override suspend fun fetchFirstPage(): PageWithTotalAmount<Order> {
                return fetchOrdersPage(
                    api = api,
                    page = null
                )
            }

            // The next page number is the count of pages already loaded. After the first page,
            // which sent null, the next request sends 1; after two pages it sends 2.
            override suspend fun fetchNextPage(lastPage: PagedData<Order, PageWithTotalAmount<Order>>): PageWithTotalAmount<Order> {
                return fetchOrdersPage(api = api, page = lastPage.pages.size)
            }
        }
    )
    /**
     * Second paged list backed by searchPurchases and exposed as offlineOrders. Its paging follows
     * the same rules as ordersFlow.
     */
    private val ordersCountFlow = replicaClient.createListPageReplica(
        id = "MyOfflineOrders",
        policy = PagedReplicaSettings(20.minutes),
        forbiddenContexts = setOf(
            OrderDataTag, OrdersTag,
        ),
        getId = OrderItemMapper,
        predicates = emptyList(),
        fetcher = object : PagedFetcher<Order, PageWithTotalAmount<Order>> {
            override suspend fun fetchFirstPage(): PageWithTotalAmount<Order> {
                return fetchOrdersPageFromApi(
                    api = api,
                    page = null
                )
            }

            override suspend fun fetchNextPage(lastPage: PagedData<Order, PageWithTotalAmount<Order>>): PageWithTotalAmount<Order> {
                return fetchOrdersPageFromApi(api = api, page = lastPage.pages.size)
            }
        }
    )

    /**
     * The subscription starts during construction and runs in appCoroutineScope, so it lasts as
     * long as that scope and not as long as any caller.
     */
    init {
        val updatesChannel = favoriteProductsUpdater.favorites
        // Applies favorite changes from elsewhere to every cached order details entry
        updatesChannel
            .onEach { (productId, isAdded) ->
                orderDetailsReplica.onEachReplica { _ ->
                    mutateData(UpdateLocalFavoriteProductLambda(productId.value, isAdded))
                }
            }
            .launchIn(appCoroutineScope)
    }

    /**
     * Callers never see ordersFlow directly; they see only this mapped view, whose total comes
     * from the first loaded page.
     */
    private val ordersState = ordersFlow.toPagedReplica(OrdersPageStateMapper)
    private val ordersCountState = ordersCountFlow.toPagedReplica(OrdersCountStateMapper)

    /**
     * The keyed details store is capped by maxCount 10. Each query is keyed by OrderKeyFormatter
     * and gets its settings from OrderCacheConfigProvider.
     */
    private val orderDetailsReplica = replicaClient.createProductsStore(
        id = "OrderDetails",
        keyProvider = OrderKeyFormatter,
        cacheConfig = KeyedReplicaSettings(
            maxCount = 10
        ),
        cachePolicyProvider = OrderCacheConfigProvider,
        forbiddenContexts = setOf(OrderDataTag),
        fetcher = object : KeyedFetcher<OrderQuery, OrderDetails> {
            override suspend fun fetch(query: OrderQuery): OrderDetails {
                // In real mode, isOfflineOrder chooses between the purchase endpoint and the order
                // endpoint. Debug mode instead waits one second and builds sample details from the
                // order id.
                if (!debugModeStatusProvider.debugModeEnabled) {
                    return if (query.isOfflineOrder) {
                        api.getPurchaseDetails(query.orderId.value).data.toOrder()
                    } else {
                        api.getOrderDetails(orderId = query.orderId.value).data.toOrder()
                    }
                }
                delay(1_000)
                // Debug ids must parse as Int, otherwise toInt throws and the fetch fails. The
                // parsed value decides the status, delivery type, product count and gift count.
                val generatedId = query.orderId.value.toInt()
                return OrderDetails(
                    orderId = OrderId(generatedId.toString()),
                    orderDate = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()),
                    status = when (generatedId) {
                        1 -> OrderStatus.CreatedStatus(deliveryDate = Date(2023, 12, 30))
                        2 -> OrderStatus.OnAssemblyStatus(
                            deliveryDate = Date(2023, 12, 30), isRepeatable = false
                        )

                        3 -> OrderStatus.DeliveryStatus(deliveryDate = Date(2023, 12, 30))
                        4 -> OrderStatus.AtPickupPointStatus(
                            orderStorageUntilDate = Date(
                                2023, 12, 30
                            )
                        )

                        5 -> OrderStatus.DoneStatus(orderCompletionDate = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()))
                        6 -> OrderStatus.CanceledStatus
                        else -> OrderStatus.DeliveryStatus(deliveryDate = Date(2023, 12, 30))
                    },
                    delivery = if (generatedId % 2 == 0) OrderDelivery.SelfDelivery(
                        shopName = "ДЕМО МАГАЗИН Центральный",
                        shopAddress = "г Примерск,  ул Тестовая, д.1",
                        isStore = true
                    )
                    else
                    {
                        if (generatedId % 3 == 0) OrderDelivery.Express(
                            deliveryAddress = "г Примерск, ул Образцовая, д 2 стр 1, кв. 1, 1 подъезд, 1 этаж",
                        )
                        else OrderDelivery.Courier(
                            deliveryAddress = "г Примерск, ул Образцовая, д 2 стр 1, кв. 1, 1 подъезд, 1 этаж"
                        )
                    },
                    products = OrderDetailsProduct.createSampleProducts(count = generatedId),
                    gifts = (0..<generatedId).map {
                        DetailedOrderGift(
                            name = "BonusProduct $it",
                            info = "",
                            image = "https://static.shop.example/files/images/tag/part_22/443575/pre/500_500sb.jpg",
                            isFound = it % 2 == 0
                        )
                    },
                    recipientName = "Иван Тестов",
                    recipientPhone = Phone.HOTLINE_PHONE,
                    paymentDetails = PaymentDetails(
                        payment = OrderItemStatus.Found(PaymentStatus.entries[generatedId % 3]),
                        isPossiblePay = generatedId % 2 == 0,
                        timeToPay = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
                    ),
                    receipt = OrderReceipt.PREVIEW,
                    paymentStatus = PaymentStatus.Payed,
                    offlinePurchaseStore = OfflineOrderStore(
                        name = "ДЕМО МАГАЗИН",
                        address = "г. Примерск, ул. Демонстрационная, д. 3"
                    )
                )
            }
        }
    )

    /**
     * The count replica uses zero-minute settings, unlike the 20-minute lists and the 1-minute
     * details.
     */
    private val ordersCountReplica = replicaClient.createCountStore(
        id = "ordersCount",
        policy = ReplicaSettings(0.minutes),
        forbiddenContexts = setOf(OrdersTag),
        fetcher = object : Fetcher<OrdersCount> {
            override suspend fun fetch(): OrdersCount {
                // A null isActive from the server is passed through orFalse, while total and
                // maxTotal are copied unchanged.
                val remoteOrdersCount = api.countOrders().data
                return OrdersCount(
                    total = remoteOrdersCount.total,
                    maxTotal = remoteOrdersCount.maxTotal,
                    isActive = remoteOrdersCount.isActive.orFalse()
                )
            }
        }
    )

    override fun observeOrders(): Replica<OrdersCount> = ordersCountReplica

    /**
     * The API call runs first, so a failed cancel throws before any cache is touched. After it
     * succeeds, the order's details, the online list and whatever invalidateByTag matches for
     * OrdersTag are invalidated.
     */
    override suspend fun cancelOrder(query: OrderQuery) {
        api.cancelOrder(query.orderId.value)
        invalidateOrder(query)
        replicaClient.invalidateByTag(OrdersTag)
    }

    override fun getOrdersReplica(): PagedReplica<OnlineOrderContent> = ordersState

    override suspend fun getOrderPaymentLinkDetails(orderId: String): OrderPaymentLinkDetails {
        // Debug mode waits two seconds and returns a fixed cart link with no payment id.
        if (debugModeStatusProvider.debugModeEnabled) {
            delay(2_000)
            return OrderPaymentLinkDetails(
                paymentLink = PaymentLink("https://shop.example/cart", null),
                paymentId = null,
                type = OnlinePaymentType.Ucs,
                amount = null
            )
        }
        val paymentLinkModel = api.linkOrder(
            OrderPaymentLinkRequest(id = orderId)
        ).data
        // If the link contains the first checked host, the response body is dropped and only the
        // URL is kept. Every other link carries the body as postBody.
        return OrderPaymentLinkDetails(
            paymentLink = if (paymentLinkModel.paymentLink.contains("podeli.ru")) PaymentLink(
                url = paymentLinkModel.paymentLink,
                postBody = null
            ) else {
                PaymentLink(
                    url = paymentLinkModel.paymentLink,
                    postBody = paymentLinkModel.body
                )
            },
            paymentId = paymentLinkModel.externalId?.let(::PaymentId),
            type = if (paymentLinkModel.paymentLink.contains("securepayments.tinkoff.ru")) OnlinePaymentType.Tinkoff else OnlinePaymentType.Ucs,
            amount = null
        )
    }

    override suspend fun updateFavoriteProduct(
        query: OrderQuery,
        productId: Long,
        isAdded: Boolean
    ) {
        // This only works when details for the query are already cached. If none are cached, the
        // product is absent, or its brand or id is null, the method returns without touching
        // favorites.
        val order = orderDetailsReplica.getCurrentState(
            key = query,
        )?.data?.value ?: return
        val brandProduct = order.products.find {
            it.id == ProductId(productId)
        } ?: return
        val brand = brandProduct.brand
        val brandId = brandProduct.id
        if (brand == null || brandId == null) return
        // A null brand code or brand name becomes an empty string in the favorite entry.
        val favoriteProduct = FavoriteProduct(
            productId = brandId,
            vendorCode = brandProduct.vendorCode,
            name = brandProduct.name,
            price = brandProduct.price,
            brandCode = BrandCode(brand.code.orEmpty()),
            brandName = brand.name.orEmpty(),
            category = brandProduct.category
        )
        // One transform object is reused for begin, commit and rollback on this query.
        val transform = OptimisticUpdate(UpdateLocalFavoriteProductLambda(productId, isAdded))
        try {
            // The cached details show the new favorite state before the remote update finishes.
            // Commit keeps that state once updateFavorite returns normally.
            orderDetailsReplica.beginOptimisticUpdate(query, transform)
            favoriteProductsUpdater.updateFavorite(favoriteProduct, isAdded)
            orderDetailsReplica.commitOptimisticUpdate(query, transform)
        } catch (e: CancellationException) {
            withContext(NonCancellable) {
                orderDetailsReplica.rollbackOptimisticUpdate(query, transform)
            }
            throw e
        } catch (e: Exception) {
            orderDetailsReplica.rollbackOptimisticUpdate(query, transform)
            throw e
        }
    }

    /**
     * Only the online list is refreshed here; the purchases list and the count replica stay as
     * they are.
     */
    override suspend fun invalidateOrder(query: OrderQuery) {
        orderDetailsReplica.invalidate(query, InvalidationMode.RefreshIfHasObservers)
        ordersFlow.invalidate(InvalidationMode.RefreshIfHasObservers)
    }

    /**
     * Returns the mapped view of the purchases list.
     */
    override fun getOfflineOrdersReplica(): PagedReplica<OfflineOrderContent> = ordersCountState

    /**
     * Callers get the keyed details store itself, so they read and change the same cache this
     * class updates.
     */
    override fun getOrdersStorage(): KeyedPhysicalReplica<OrderQuery, OrderDetails> = orderDetailsReplica

    private suspend fun fetchOrdersPage(
        api: OrdersApi, page: Int?
    ): PageWithTotalAmount<Order> {
        // Signed-out users get an empty final page, and no request is sent.
        if (!authStatusProvider.userFlow.value) {
            return PageWithTotalAmount(
                items = emptyList(),
                totalAmount = 0,
                hasNextPage = false
            )
        }
        if (!debugModeStatusProvider.debugModeEnabled) {
            // Ten orders are requested per page. The total falls back to 0 when the server sends
            // none. More pages are expected only after a full page, e.g. 7 items end paging, while
            // exactly 10 triggers one more request.
            val response = api.searchOrders(OrdersListRequest(pageNum = page, pageSize = 10))
            val orders = response.toDomain()
            return PageWithTotalAmount(
                items = orders,
                totalAmount = response.meta.paginationResponse.total ?: 0,
                hasNextPage = orders.size == 10
            )
        }
        // Debug data always holds ten items with a total of 10. Page null counts as 1, so the
        // first call uses product indices 10 to 19, and page 2 uses 20 to 29.
        delay(1000)
        val target = (page ?: 1) * 10
        val orders = (0..<10).map {
            Order.SampleOrderFactory.createSample(
                id = it + 1,
                indexProduct = it + target
            )
        }
        return PageWithTotalAmount(
            items = orders,
            totalAmount = 10,
            hasNextPage = orders.size == 10
        )
    }

    /**
     * Mirrors fetchOrdersPage but reads searchPurchases.
     */
    private suspend fun fetchOrdersPageFromApi(
        api: OrdersApi, page: Int?
    ): PageWithTotalAmount<Order> {
        if (!authStatusProvider.userFlow.value) {
            return PageWithTotalAmount(
                items = emptyList(),
                totalAmount = 0,
                hasNextPage = false
            )
        }
        if (!debugModeStatusProvider.debugModeEnabled) {
            // Purchases are requested with the same OrdersListRequest shape and page size as
            // online orders.
            val response = api.searchPurchases(OrdersListRequest(pageNum = page, pageSize = 10))
            val orders = response.toDomain()
            return PageWithTotalAmount(
                items = orders,
                totalAmount = response.meta.paginationResponse.total ?: 0,
                hasNextPage = orders.size == 10
            )
        }
        // For any given page, debug mode returns the same sample orders as the online list.
        delay(1000)
        val target = (page ?: 1) * 10
        val orders = (0..<10).map {
            Order.SampleOrderFactory.createSample(
                id = it + 1,
                indexProduct = it + target
            )
        }
        return PageWithTotalAmount(
            items = orders,
            totalAmount = 10,
            hasNextPage = orders.size == 10
        )
    }

}
