/*
 * Runs the cart, favourites and recommendations network calls end to end against a stub shop
 * server that each test instance starts. One ApiServiceFactory builds the three Retrofit services
 * from a do-nothing crash reporter, the plain test settings and a fixed device id. The cart tests
 * wrap the basket service in a CartRepositoryImpl whose replica client and collaborators run on
 * the test's background scope. The favourites and recommendations tests call their services
 * directly inside runBlocking. After each test the server is stopped and its base-URL system
 * property is cleared.
 */
package app.cart2

import stubtest.PlainTestSettings
import app.auth.AuthTokenStore
import app.catalog.favorites.FavoriteProductsApi
import app.crashlytics.CrashlyticsService
import app.debug.DebugTools
import app.device.DeviceId
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import app.network.ApiServiceFactory
import app.network.AuthorizationInterceptor
import app.cart3.SetProductAmountRequest
import app.selections.RecommendationApi
import app.settings2.SettingsProvider
import Wf.CartProductSelectionsProductIdRequest
import Wf.CartProductsSelectionsRequest
import Wf.ProductsSelectionsCardsRequest
import catalog.favorites.dto.AddFavoriteProductRequest
import catalog2.AuthState
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteProduct
import catalog2.FavoriteRepository
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.ProductId
import catalog2.SessionFlowSource
import catalog.favorites.dto.DeleteFavoriteProductRequest
import catalog.favorites.dto.GetFavoriteProductsRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runTest
import me.brabebex.replica.client.ReplicaClient
import messages.MessageServiceImpl
import network.dto.PaginationRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ShopServer
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The cart jobs through CartRepositoryImpl, the favourites and recommendations jobs through their
 * API interfaces, all on the app's ApiServiceFactory (as the DI builds it) against the stub shop
 * server, as a guest device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CartFavoritesRecommendationsTest {

    /**
     * The base-URL property is set inside this initializer, so it is already in place when the
     * factory and services further down are constructed; stop removes it again.
     */
    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    private val settings: SettingsProvider = PlainTestSettings

    /**
     * The recommendations test uses the same "device-1" string to seed server state and build its
     * requests, so the two ids must stay equal.
     */
    private val device = object : DeviceIdSource {
        override suspend fun getDeviceId() = DeviceId("device-1")
    }

    private val factory = run {
        // Every method of this crash reporter does nothing; the same object goes to both the
        // factory and its ErrorHandler.
        val crashlytics = object : CrashlyticsService {
            override fun setCustomKey(key: String, value: String) = Unit
            override fun recordException(exception: Exception) = Unit
            override fun log(message: String) = Unit
        }
        ApiServiceFactory(DebugTools(), crashlytics, AuthorizationInterceptor(AuthTokenStore(settings)), ErrorHandler(MessageServiceImpl(), crashlytics), device)
    }

    /**
     * The services are built once per test instance from the one factory. The cart tests reach the
     * basket service only through the repository, while the other tests call the services
     * directly.
     */
    private val basket = factory.createService(BasketApi::class.java)
    private val favorites = factory.createService(FavoriteProductsApi::class.java)
    private val recommendations = factory.createService(RecommendationApi::class.java)

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    /** The cart repository as AppModule builds it, for a guest (no session). */
    private fun TestScope.cartRepository(): CartRepositoryImpl {
        // backgroundScope is cancelled when runTest finishes, so the client and repository jobs
        // started on it do not hold the test open.
        val client = ReplicaClient(coroutineScope = backgroundScope)
        // This favourites source never emits and its update does nothing, so the cart results
        // depend only on the server.
        val favoriteChanges = object : FavoriteRepository {
            override val favorites = MutableSharedFlow<Pair<ProductId, Boolean>>()
            override suspend fun updateFavorite(product: FavoriteProduct, isFavorite: Boolean, timeout: Duration) = Unit
        }
        // A guest: the session flow never emits and userFlow stays false.
        val session = object : SessionFlowSource {
            override val sessionFlow = MutableSharedFlow<AuthState>()
            override val userFlow = MutableStateFlow(false)
        }
        return CartRepositoryImpl(
            client, favoriteChanges, backgroundScope, basket, device,
            DebugModeStatusProvider(settings, backgroundScope, client), session,
        )
    }

    @Test
    fun addToCartShowsTheCartWithTotals() = runTest(timeout = 20.seconds) {
        val cart = cartRepository()

        // Two units of product 101 here plus one unit of 109 below make the short count 2 + 1 = 3.
        cart.setUserCard(OfferId(101), ProductId(101), 2)
        cart.addProduct(mapOf(ProductId(109) to 1))

        assertEquals(3, cart.getShortCartCount().getData(forceRefresh = true))
        val full = cart.observeBasket().getData(forceRefresh = true)
        assertEquals(listOf(ProductId(101), ProductId(109)), full.products.map { it.productId })
        // The stub prices product 101 at 1290000 and product 109 at 89000, so the total is 2 ×
        // 1290000 + 89000 = 2669000.
        assertEquals(Money(MoneyAmount(2 * 1290000 + 89000)), full.orderDetails.totalAmount)
    }

    @Test
    fun promoCodeIsAppliedOrRejected() = runTest(timeout = 20.seconds) {
        val cart = cartRepository()
        cart.setUserCard(OfferId(101), ProductId(101), 1)

        // "DIOR15" takes 15 percent off one unit of 101: 1290000 − 1290000 × 15 / 100 = 1290000 −
        // 193500 = 1096500.
        cart.applyPromoCode("DIOR15", false)
        val applied = cart.observeBasket().getData(forceRefresh = true)
        assertEquals(true, applied.promoCode.isValid)
        assertEquals(Money(MoneyAmount(1290000 - 1290000 * 15 / 100)), applied.orderDetails.totalAmount)

        // An unknown code is marked invalid and carries an error, and the total goes back to the
        // full 1290000.
        cart.applyPromoCode("NOSUCH", false)
        val rejected = cart.observeBasket().getData(forceRefresh = true)
        assertEquals(false, rejected.promoCode.isValid)
        assertNotNull(rejected.promoCode.error)
        assertEquals(Money(MoneyAmount(1290000)), rejected.orderDetails.totalAmount)
    }

    @Test
    fun deselectingAProductTakesItOutOfTheTotal() = runTest(timeout = 20.seconds) {
        val cart = cartRepository()
        cart.addProduct(mapOf(ProductId(101) to 1, ProductId(106) to 1))
        val lines = cart.observeBasket().getData(forceRefresh = true).products

        // Only 106 is deselected, so its 490000 drops out and the total is 101's 1290000 alone.
        cart.setSelectedProducts(ArrayList(lines.map { it.copy(isSelected = it.productId != ProductId(106)) }))
        assertEquals(Money(MoneyAmount(1290000)), cart.observeBasket().getData(forceRefresh = true).orderDetails.totalAmount)

        // Selecting every line again puts both back: 1290000 + 490000 = 1780000.
        cart.setSelectedProducts(ArrayList(lines.map { it.copy(isSelected = true) }))
        assertEquals(Money(MoneyAmount(1290000 + 490000)), cart.observeBasket().getData(forceRefresh = true).orderDetails.totalAmount)
    }

    @Test
    fun favoritesAreAddedListedAndRemoved() = runBlocking {
        favorites.addFavoriteProducts(AddFavoriteProductRequest(103))
        favorites.addFavoriteProducts(AddFavoriteProductRequest(107))

        val listed = favorites.fetchFavoriteProducts(GetFavoriteProductsRequest(PaginationRequest(20, 0)))
        // The products were added as 103 and then 107, and they come back newest first.
        assertEquals(listOf(107L, 103L), listed.data.products.map { it.id })
        assertEquals(2, listed.meta.pagination.total)

        // Removal takes a list of ids; after it only 103 is left.
        favorites.removeFavoriteProducts(DeleteFavoriteProductRequest(listOf(107)))
        val left = favorites.fetchFavoriteProducts(GetFavoriteProductsRequest(PaginationRequest(20, 0)))
        assertEquals(listOf(103L), left.data.products.map { it.id })
    }

    @Test
    fun recommendationsLoad() = runBlocking {
        // Product 104 is marked as viewed in the server state itself, without going through the
        // API, so the viewed list is exactly [104].
        server.state.markViewed("device-1", 104)
        basket.setBasketItem(SetProductAmountRequest("device-1", 108, 3))

        val viewed = recommendations.fetchViewedProductCards("mp", ProductsSelectionsCardsRequest("device-1", PaginationRequest(20, 0)))
        assertEquals(listOf(104L), viewed.data.map { it.id })

        // The request names product 101 as the one in the cart. The checks expect 108, which the
        // basket call above put in the device's basket, to come first and 101 to be left out.
        val popular = recommendations.fetchBasketsPopularProducts(
            CartProductsSelectionsRequest(listOf(CartProductSelectionsProductIdRequest("101", "1", 12900)), PaginationRequest(3, 0)),
        )
        assertEquals(108L, popular.products.first().id)
        assertNull(popular.products.firstOrNull { it.id == 101L })
    }
}
