/*
 * Keeps the shopping cart in replica caches fed by the basket API. These are a short cart holding
 * per-product amounts, a full cart that is stale at once, a keyed cart whose Boolean key is sent
 * as the packaging flag, and a daily cart that stays fresh for a day. Mutating calls go to the
 * API, patch cached data optimistically or directly, and then invalidate replicas by tag so
 * observers refetch. With debug mode on, fetchCart serves the in-memory cartState, and the promo,
 * bonus and amount methods edit that state locally instead of calling the server. Favourite
 * changes from FavoriteRepository are mirrored into cartState and the full cart from construction
 * onward.
 */
package app.cart2

import app.cart3.DeleteCartRequest
import app.cart3.GetCartProductAmountRequest
import app.cart3.GetCartRequest
import app.cart3.SetProductAmountRequest
import app.cart3.SetProductInCartRequest
import app.cart3.SetProductsInCartRequest
import app.cart3.SetPromoRequest
import app.cart3.SetSelectProductInCartRequest
import app.cart3.SetSelectProductsInCartRequest
import app.cart3.SetSpendBonusRequest
import app.cart3.toDomain
import app.device.DeviceIdSource
import app.device.getDeviceIdIfUnauthorized
import app.network.CartTag
import app.network.FullCartTag
import app.network.KeyedCartExtraTag
import app.network.KeyedCartTag
import app.productdetails.ProductUseRequest
import cart.Cart
import cart.GiftKind
import cart.OrderDetails
import cart.PromoCode
import cart.withFavourite
import cart.withProductAmount
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteProduct
import catalog2.FavoriteRepository
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.ProductId
import catalog2.SessionFlowSource
import catalog2.ShopService
import catalog2.ShortCart
import dev.icerock.moko.resources.desc.desc
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import me.brabebex.replica.algebra.normal.map
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.client.invalidateAll
import me.brabebex.replica.client.invalidateByTag
import me.brabebex.replica.common.InvalidationMode
import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.keyed.KeyedReplicaSettings
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.Replica
import me.brabebex.replica.single.ReplicaSettings
import me.brabebex.replica.single.currentState
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * All replicas are created eagerly when the instance is built. appCoroutineScope is not stored and
 * is used only by init to collect favourite changes.
 */
internal class CartRepositoryImpl(
    private val replicaClient: ReplicaClient,
    private val favoriteProductsUpdater: FavoriteRepository,
    appCoroutineScope: CoroutineScope,
    private val api: BasketApi,
    private val deviceInfoService: DeviceIdSource,
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val authStatusProvider: SessionFlowSource,
): CartRepository {

    // Locally kept cart that is served in debug mode
    private var cartState = Cart.SAMPLE

    /**
     * Holds the OfferId whose amount change setUserCard is running, and null otherwise.
     * loadingState exposes this same flow.
     */
    private val pendingRequest = MutableStateFlow<OfferId?>(null)

    /**
     * With a zero stale time the cached short cart is never treated as fresh. The replica carries
     * only CartTag, so invalidateCart reaches it through invalidateAll and not through the keyed
     * tag.
     */
    private val shortCart: PhysicalReplica<ShortCart> =
        replicaClient.createReplica(
            name = "Short_cart",
            settings = ReplicaSettings(staleTime = 0.minutes),
            tags = setOf(CartTag),
        ) {
            // The device id may be null, and then null is passed in the request as is.
            val deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)?.value
            api.countBasketItems(GetCartProductAmountRequest(deviceId)).data.toDomain()
        }

    /**
     * The count is a derived view of shortCart and shares its loading and refresh.
     */
    private val shortCartCount = shortCart.map { it.count }

    /**
     * Tagged with FullCartTag, so invalidateCart(false) reaches it both through invalidateAll and
     * by tag. Keyed-only invalidation leaves it alone.
     */
    private val cartCache: PhysicalReplica<Cart> = replicaClient.createReplica(
        name = "Cart",
        settings = ReplicaSettings(staleTime = 0.seconds),
        tags = setOf(CartTag, FullCartTag),
    ) {
        // Both flags are false, so the request carries packageIsSelected = false and isCheckout =
        // false.
        fetchCart(key = false, isKeyed = false)
    }

    /**
     * There is one child per Boolean key, named "true" or "false". The key becomes
     * packageIsSelected and isCheckout is always true. Because of KeyedCartTag, every
     * invalidateCart call refreshes these children.
     */
    private val cartUpdater: KeyedPhysicalReplica<Boolean, Cart> = replicaClient.createKeyedReplica(
        name = "Cart",
        childName = { key -> key.toString() },
        settings = KeyedReplicaSettings(),
        childSettings = { ReplicaSettings(staleTime = 0.seconds) },
        tags = setOf(CartTag, KeyedCartTag, KeyedCartExtraTag),
    ) { key ->
        fetchCart(key = key, isKeyed = true)
    }

    /**
     * Sends the same request as cartCache but stays fresh for a day. It has neither FullCartTag
     * nor KeyedCartTag, so of invalidateCart's calls only invalidateAll touches it.
     */
    private val dailyCart: PhysicalReplica<Cart> =
        replicaClient.createReplica(
            name = "Cart",
            settings = ReplicaSettings(staleTime = 1.days),
            tags = setOf(CartTag),
        ) {
            fetchCart(key = false, isKeyed = false)
        }

    init {
        // Collection runs in appCoroutineScope for as long as that scope lives. Each emission is
        // destructured into a product id and the new favourite flag.
        favoriteProductsUpdater.favorites
            .onEach { (productId, isFavorite) ->
                cartState = cartState.withFavourite(productId, isFavorite)
                // mutateData edits the cached cart without a request, so a favourite changed
                // elsewhere shows in the cart at once. cartState is patched first so that
                // debug-mode fetches agree with it.
                cartCache.mutateData { cart -> cart.withFavourite(productId, isFavorite) }
            }
            .launchIn(appCoroutineScope)
    }

    override suspend fun toggleFavorite(productId: ProductId, isFavorite: Boolean) {
        // Returns without doing anything when no full cart is loaded or the product is not in it,
        // because the FavoriteProduct is built from that cart's product fields.
        val product = cartCache.currentState.data?.value?.products
            ?.firstOrNull { it.productId == productId } ?: return
        val favoriteProduct = FavoriteProduct(
            product.productId,
            product.vendorCode?.value,
            product.name,
            product.price,
            product.brandCode,
            product.brandName,
            product.category,
        )
        val update = OptimisticUpdate<Cart> { cart -> cart.withFavourite(productId, isFavorite) }
        try {
            // The flag shows in cartCache before updateFavorite returns. Commit keeps it, and
            // either catch branch rolls it back.
            cartCache.beginOptimisticUpdate(update)
            favoriteProductsUpdater.updateFavorite(favoriteProduct, isFavorite)
            cartCache.commitOptimisticUpdate(update)
        } catch (e: CancellationException) {
            // Rollback runs under NonCancellable so that this suspending call still completes in a
            // cancelled coroutine. Rethrowing keeps cancellation propagating.
            withContext(NonCancellable) {
                cartCache.rollbackOptimisticUpdate(update)
            }
            throw e
        } catch (e: Exception) {
            cartCache.rollbackOptimisticUpdate(update)
            throw e
        }
    }

    override fun observeCart(): PhysicalReplica<ShortCart> {
        return shortCart
    }

    override fun observeBasket(): PhysicalReplica<Cart> {
        return cartCache
    }

    /**
     * Sends the whole map in one request, and an empty map sends an empty list. The short cart
     * from the response replaces the cached one directly, and invalidateCart(false) then makes the
     * full carts refetch.
     */
    override suspend fun addProduct(products: Map<ProductId, Int>) {
        val deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)?.value
        val response = api.setBasketItems(
            body = SetProductsInCartRequest(
                deviceId,
                products.map { (productId, amount) -> SetProductInCartRequest(productId.value, amount) }
            )
        )
        val newShortCart = response.data.toDomain()
        shortCart.mutateData { newShortCart }
        invalidateCart(false)
    }

    // Keyed cart replicas are refreshed always, the rest only when not keyed
    override suspend fun invalidateCart(isKeyed: Boolean) {
        // The non-keyed path invalidates everything, FullCartTag replicas included. The keyed path
        // only reaches KeyedCartTag replicas, so cartCache, dailyCart and shortCart keep their
        // data.
        if (!isKeyed) {
            replicaClient.invalidateAll()
            replicaClient.invalidateByTag(FullCartTag)
        }
        replicaClient.invalidateByTag(KeyedCartTag)
    }

    /**
     * Each call builds a new mapped replica over cartCache, unlike getShortCartCount, which
     * returns one shared view.
     */
    override fun getShortCartTotal(): Replica<Money> {
        // The short cart carries no money, so the total is a view of the full cart.
        return cartCache.map { it.orderDetails.totalAmount }
    }

    /**
     * Reports the order with conversion "order" and passes the order id as the productId string.
     * The device id is always sent here, unlike in the cart requests.
     */
    override suspend fun sendOrderEvent(orderId: Long) {
        api.useProducts(
            "mp",
            ProductUseRequest(deviceId = deviceInfoService.getDeviceId().value, source = null, productId = orderId.toString(), conversion = "order", position = null, query = null)
        )
    }

    override suspend fun clearOrderNumber() {
        // Debug mode skips the delete request and only waits one second before clearing local
        // state.
        if (debugModeStatusProvider.debugModeEnabled) {
            delay(1000L)
        } else {
            val deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)?.value
            api.deleteBasket(DeleteCartRequest(deviceId))
        }
        // Cached data is emptied before invalidation so that observers see an empty cart at once
        // rather than the old items while the refetch runs.
        cartCache.mutateData { Cart.EMPTY }
        shortCart.mutateData { ShortCart.EMPTY }
        cartState = Cart.EMPTY
        cartCache.invalidate(InvalidationMode.RefreshIfHasObservers)
        cartCache.invalidate(InvalidationMode.RefreshIfHasObservers)
        // Refetches every replica, including dailyCart, which would otherwise stay fresh for a
        // day.
        invalidateCart(false)
    }

    override fun getShortCartCount(): Replica<Int> {
        return shortCartCount
    }

    /**
     * Returns the day-long dailyCart, not cartCache.
     */
    override fun getBasketCache(): PhysicalReplica<Cart> {
        return dailyCart
    }

    /**
     * Each product is sent with the isSelected flag it already carries, so callers set the flags
     * on the Cart.Product values before calling. The cart is then refetched through
     * invalidateCart(false).
     */
    override suspend fun setSelectedProducts(products: ArrayList<Cart.Product>) {
        val deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)?.value
        api.setSelected(
            body = SetSelectProductsInCartRequest(
                deviceId = deviceId,
                products = products.map {
                    SetSelectProductInCartRequest(
                        id = it.productId.value,
                        isSelected = it.isSelected,
                    )
                }
            )
        )
        invalidateCart(false)
    }

    override fun getKeyedBasket(): KeyedPhysicalReplica<Boolean, Cart> {
        return cartUpdater
    }

    override suspend fun sendBasketEvent(productId: Long, placement: String?, listName: String?, position: String?) {
        // The position string is incremented by one, so "3" is sent as 4. A non-numeric string
        // makes toInt throw before any request is made. placement is sent as query and listName as
        // source.
        val eventPosition = if (position != null) position.toInt() + 1 else null
        api.useProducts(
            "mp",
            ProductUseRequest(
                position = eventPosition,
                deviceId = deviceInfoService.getDeviceId().value,
                source = listName,
                productId = productId.toString(),
                conversion = "basket",
                query = placement,
            )
        )
    }

    override suspend fun applyPromoCode(name: String, isKeyed: Boolean) {
        // Outside debug mode the server applies the code and the refetch brings back the result.
        if (!debugModeStatusProvider.debugModeEnabled) {
            api.setPromoCode(SetPromoRequest(name))
            invalidateCart(isKeyed)
            return
        }
        delay(1000L)
        // The debug path edits cartState, which fetchCart returns after the invalidation at the
        // end.
        val cart = cartState
        val promoCode = PromoCode(
            name,
            "\u041f\u0440\u043e\u043c\u043e-\u043a\u043e\u0434 \u043f\u0440\u0438\u043c\u0435\u043d\u0435\u043d".desc(),
            true,
            null,
        )
        val orderDetails = cart.orderDetails
        // Adds a fixed discount entry and subtracts the same MoneyAmount(50000) from amount, when
        // present, and from totalAmount. For example, a total of 120000 becomes 70000. Calling
        // this twice subtracts twice and adds a second equal entry.
        val discounts = orderDetails.discounts + OrderDetails.Discount(
            "C\u043a\u0438\u0434\u043a\u0430 \u043f\u043e \u043f\u0440\u043e\u043c\u043e-\u043a\u043e\u0434\u0443",
            Money(MoneyAmount(50000)),
            GiftKind.MONEY,
        )
        val subtotal = orderDetails.amount?.subtract(Money(MoneyAmount(50000)))
        cartState = cart.copy(
            orderDetails = orderDetails.copy(
                amount = subtotal,
                totalAmount = orderDetails.totalAmount.subtract(Money(MoneyAmount(50000))),
                discounts = discounts,
            ),
            promoCode = promoCode,
        )
        invalidateCart(isKeyed)
    }

    /**
     * Returns the same mutable flow that setUserCard writes, so callers can also set or reset it.
     */
    override val loadingState: MutableStateFlow<OfferId?>
        get() = pendingRequest

    override suspend fun removePromoCode(isKeyed: Boolean) {
        if (debugModeStatusProvider.debugModeEnabled) {
            val cart = cartState
            val orderDetails = cart.orderDetails
            // List minus removes only the first entry equal to this value. The amounts are raised
            // by the same fixed 50000 whether or not an entry was removed.
            val discounts = orderDetails.discounts - OrderDetails.Discount(
                "C\u043a\u0438\u0434\u043a\u0430 \u043f\u043e \u043f\u0440\u043e\u043c\u043e-\u043a\u043e\u0434\u0443",
                Money(MoneyAmount(50000)),
                GiftKind.MONEY,
            )
            val subtotal = orderDetails.amount?.add(Money(MoneyAmount(50000)))
            cartState = cart.copy(
                orderDetails = orderDetails.copy(
                    amount = subtotal,
                    totalAmount = orderDetails.totalAmount.add(Money(MoneyAmount(50000))),
                    discounts = discounts,
                ),
                promoCode = PromoCode.EMPTY,
            )
        } else {
            // Sending a null name asks the server to clear the promo code.
            api.setPromoCode(SetPromoRequest(null))
        }
        invalidateCart(isKeyed)
    }

    override suspend fun setBonus(spendBonuses: Boolean, isKeyed: Boolean) {
        val isDebugMode = debugModeStatusProvider.debugModeEnabled
        // In debug mode the optimistic transform leaves the cart unchanged. The flag is set on
        // cartState further down and comes back through the refetch.
        val update = OptimisticUpdate<Cart> { cart ->
            if (isDebugMode) {
                cart
            } else {
                cart.copy(orderDetails = cart.orderDetails.copy(isSpendBonuses = spendBonuses))
            }
        }
        // The keyed path begins and immediately commits the update on both children, true and
        // false, so both show the new flag before the request is sent.
        if (isKeyed) {
            try {
                cartUpdater.beginOptimisticUpdate(true, update)
                cartUpdater.commitOptimisticUpdate(true, update)
            } catch (e: CancellationException) {
                withContext(NonCancellable) {
                    cartUpdater.rollbackOptimisticUpdate(true, update)
                }
                throw e
            } catch (e: Exception) {
                cartUpdater.rollbackOptimisticUpdate(true, update)
                throw e
            }
            try {
                cartUpdater.beginOptimisticUpdate(false, update)
                cartUpdater.commitOptimisticUpdate(false, update)
            } catch (e: CancellationException) {
                withContext(NonCancellable) {
                    cartUpdater.rollbackOptimisticUpdate(false, update)
                }
                throw e
            } catch (e: Exception) {
                cartUpdater.rollbackOptimisticUpdate(false, update)
                throw e
            }
            api.setPromo(SetSpendBonusRequest(spendBonuses))
        } else {
            // The request sits between begin and commit, so if it fails the flag is rolled back
            // before the exception is rethrown. Debug mode skips the request.
            try {
                cartCache.beginOptimisticUpdate(update)
                if (!isDebugMode) {
                    api.setPromo(SetSpendBonusRequest(spendBonuses))
                }
                cartCache.commitOptimisticUpdate(update)
            } catch (e: CancellationException) {
                withContext(NonCancellable) {
                    cartCache.rollbackOptimisticUpdate(update)
                }
                throw e
            } catch (e: Exception) {
                cartCache.rollbackOptimisticUpdate(update)
                throw e
            }
        }
        if (isDebugMode) {
            val cart = cartState
            val bonuses = cart.orderDetails.bonuses.writeOff.value
            // Both branches scale writeOff by 100 with opposite signs. For example, with writeOff
            // 150, spending gives a change of 15000, which is subtracted from amount and total,
            // while not spending gives -15000, so the subtraction adds it back.
            val change = if (spendBonuses) bonuses * 100 else bonuses * -100
            // The discount entry uses a fixed 19800 regardless of the computed change. Removing it
            // when not spending drops only the first equal entry.
            val bonusesDiscount = OrderDetails.Discount(
                "\u041e\u043f\u043b\u0430\u0442\u0430 \u0431\u043e\u043d\u0443\u0441\u0430\u043c\u0438",
                Money(MoneyAmount(19800)),
                GiftKind.BONUSES,
            )
            val orderDetails = cart.orderDetails
            val subtotal = orderDetails.amount?.subtract(Money(MoneyAmount(change)))
            val total = orderDetails.totalAmount.subtract(Money(MoneyAmount(change)))
            val discounts = orderDetails.discounts
            cartState = cart.copy(
                orderDetails = orderDetails.copy(
                    amount = subtotal,
                    totalAmount = total,
                    discounts = if (spendBonuses) discounts + bonusesDiscount else discounts - bonusesDiscount,
                    isSpendBonuses = spendBonuses,
                ),
            )
        }
        invalidateCart(isKeyed)
    }

    override suspend fun setUserCard(offerId: OfferId, productId: ProductId, amount: Int) {
        try {
            // The offer is marked as pending while setAmount runs, and the finally block clears it
            // even on failure or cancellation. setAmount is called with data updates on and no
            // start delay.
            pendingRequest.value = offerId
            setAmount(productId, amount, false, Duration.ZERO)
        } finally {
            pendingRequest.value = null
        }
    }

    override suspend fun setAmount(productId: ProductId, amount: Int, skipDataUpdate: Boolean, startDelay: Duration) {
        // Both transforms are applied to replica data only. cartState is updated separately at the
        // end of the method.
        val shortCartUpdate = OptimisticUpdate<ShortCart> { current -> current.withAmount(productId, amount) }
        val cartUpdate = OptimisticUpdate<Cart> { cart -> cart.withProductAmount(productId, amount) }
        val newShortCart = try {
            // Optimistic updates are nested, cart outside and short cart inside. An inner failure
            // first rolls back the short cart, then rethrows to the outer handler, which rolls
            // back the cart.
            cartCache.beginOptimisticUpdate(cartUpdate)
            val result = try {
                shortCart.beginOptimisticUpdate(shortCartUpdate)
                // The delay runs after both optimistic updates have begun, so the new amount is
                // shown while waiting. Cancelling during the delay rolls both back.
                if (startDelay > Duration.ZERO) {
                    delay(startDelay)
                }
                val updatedShortCart = if (debugModeStatusProvider.debugModeEnabled) {
                    delay(500L)
                    // Debug mode builds the short cart from cartState: the count is the sum of the
                    // product amounts, so amounts 2 and 3 give 5.
                    ShortCart(cartState.products.sumOf { it.amount }, cartState.products.map { ShortCart.ProductAmount(it.productId, it.amount) })
                } else {
                    val deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)?.value
                    api.setBasketItem(
                        body = SetProductAmountRequest(
                            productId = productId.value,
                            qty = amount,
                            deviceId = deviceId,
                        )
                    ).data.toDomain()
                }
                shortCart.commitOptimisticUpdate(shortCartUpdate)
                updatedShortCart
            } catch (e: CancellationException) {
                withContext(NonCancellable) {
                    shortCart.rollbackOptimisticUpdate(shortCartUpdate)
                }
                throw e
            } catch (e: Exception) {
                shortCart.rollbackOptimisticUpdate(shortCartUpdate)
                throw e
            }
            cartCache.commitOptimisticUpdate(cartUpdate)
            result
        } catch (e: CancellationException) {
            withContext(NonCancellable) {
                cartCache.rollbackOptimisticUpdate(cartUpdate)
            }
            throw e
        } catch (e: Exception) {
            cartCache.rollbackOptimisticUpdate(cartUpdate)
            throw e
        }

        // With skipDataUpdate true, cached data is left for the refetch at the end. Otherwise the
        // new amounts are written directly so they stay visible until that refetch completes.
        if (!skipDataUpdate) {
            cartCache.mutateData { cart -> cart.withProductAmount(productId, amount) }
            shortCart.mutateData { newShortCart }
        }

        // A product missing from the local cart is taken from the mock cart
        if (cartState.products.none { it.productId == productId }) {
            // When Cart.SAMPLE also lacks the id, the filter yields nothing and cart.products
            // stays the same.
            val cart = cartState
            cartState = cart.copy(
                products = cart.products + Cart.SAMPLE.products.filter { it.productId == productId }
            )
        }
        // Runs in every mode, so cartState follows the latest amount even when the server path was
        // used.
        cartState = cartState.withProductAmount(productId, amount)
        invalidateCart(false)
    }

    /**
     * key is sent as packageIsSelected and isKeyed as isCheckout. Null response data gives
     * Cart.EMPTY rather than an error.
     */
    private suspend fun fetchCart(key: Boolean, isKeyed: Boolean): Cart = coroutineScope {
        if (debugModeStatusProvider.debugModeEnabled) {
            cartState
        } else {
            val deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)?.value
            api.getCurrentBasket(GetCartRequest(deviceId, packageIsSelected = key, isCheckout = isKeyed)).data?.toDomain() ?: Cart.EMPTY
        }
    }
}
