package app.cart2

import android.content.Context
import app.auth.AuthTokenStore
import app.catalog.favorites.FavoriteProductsApi
import app.crashlytics.CrashlyticsService
import app.debug.DebugTools
import app.device.DeviceId
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import app.network.ApiServiceFactory
import app.network.AuthorizationInterceptor
import app.cart3.GetCartRequest
import app.cart3.SetProductAmountRequest
import app.cart3.SetPromoRequest
import app.cart3.SetSelectProductInCartRequest
import app.cart3.SetSelectProductsInCartRequest
import app.selections.RecommendationApi
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import Wf.CartProductSelectionsProductIdRequest
import Wf.CartProductsSelectionsRequest
import Wf.ProductsSelectionsCardsRequest
import catalog.favorites.dto.AddFavoriteProductRequest
import catalog.favorites.dto.DeleteFavoriteProductRequest
import catalog.favorites.dto.GetFavoriteProductsRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import messages.MessageServiceImpl
import network.dto.PaginationRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.ShopServer

/**
 * The cart, favourites and recommendations jobs through the app's API interfaces, made by the
 * app's ApiServiceFactory (as the DI builds it) against the stub shop server, as a guest device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CartFavoritesRecommendationsTest {

    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    private val factory = run {
        val settings = object : SettingsProvider {
            override fun openSettings(name: String) = openPlainSettings(name)
            override fun openPlainSettings(name: String) = AndroidSettings(
                RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE),
                Dispatchers.Unconfined,
            )
        }
        val crashlytics = object : CrashlyticsService {
            override fun setCustomKey(key: String, value: String) = Unit
            override fun recordException(exception: Exception) = Unit
            override fun log(message: String) = Unit
        }
        val device = object : DeviceIdSource {
            override suspend fun getDeviceId() = DeviceId("device-1")
        }
        ApiServiceFactory(DebugTools(), crashlytics, AuthorizationInterceptor(AuthTokenStore(settings)), ErrorHandler(MessageServiceImpl(), crashlytics), device)
    }

    private val basket = factory.createService(BasketApi::class.java)
    private val favorites = factory.createService(FavoriteProductsApi::class.java)
    private val recommendations = factory.createService(RecommendationApi::class.java)

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    private suspend fun cart() = basket.getCurrentBasket(GetCartRequest("device-1", isCheckout = false)).data

    @Test
    fun addToCartShowsTheCartWithTotals() = runBlocking {
        val short = basket.setBasketItem(SetProductAmountRequest("device-1", 101, 2)).data
        basket.setBasketItem(SetProductAmountRequest("device-1", 109, 1))

        assertEquals(1, short.products.size)
        val cart = cart()!!
        assertEquals(2, cart.products!!.size)
        assertEquals(2 * 12900 + 890, cart.price)
        assertEquals(cart.price, cart.cost)
    }

    @Test
    fun promoCodeIsAppliedOrRejected() = runBlocking {
        basket.setBasketItem(SetProductAmountRequest("device-1", 101, 1))

        basket.setPromoCode(SetPromoRequest("DIOR15"))
        assertEquals(12900 - 12900 * 15 / 100, cart()!!.cost)

        basket.setPromoCode(SetPromoRequest("NOSUCH"))
        val rejected = cart()!!
        assertNotNull(rejected.promoCodeErrorMessage)
        assertEquals(12900, rejected.cost)
    }

    @Test
    fun deselectingAProductTakesItOutOfTheTotal() = runBlocking {
        basket.setBasketItem(SetProductAmountRequest("device-1", 101, 1))
        basket.setBasketItem(SetProductAmountRequest("device-1", 106, 1))

        basket.setSelected(SetSelectProductsInCartRequest("device-1", listOf(SetSelectProductInCartRequest(106, false))))
        assertEquals(12900, cart()!!.price)

        basket.setSelected(SetSelectProductsInCartRequest("device-1", listOf(SetSelectProductInCartRequest(106, true))))
        assertEquals(12900 + 4900, cart()!!.price)
    }

    @Test
    fun favoritesAreAddedListedAndRemoved() = runBlocking {
        favorites.addFavoriteProducts(AddFavoriteProductRequest(103))
        favorites.addFavoriteProducts(AddFavoriteProductRequest(107))

        val listed = favorites.fetchFavoriteProducts(GetFavoriteProductsRequest(PaginationRequest(20, 0)))
        assertEquals(listOf(107L, 103L), listed.data.products.map { it.id })
        assertEquals(2, listed.meta.pagination.total)

        favorites.removeFavoriteProducts(DeleteFavoriteProductRequest(listOf(107)))
        val left = favorites.fetchFavoriteProducts(GetFavoriteProductsRequest(PaginationRequest(20, 0)))
        assertEquals(listOf(103L), left.data.products.map { it.id })
    }

    @Test
    fun recommendationsLoad() = runBlocking {
        server.state.markViewed("device-1", 104)
        basket.setBasketItem(SetProductAmountRequest("device-1", 108, 3))

        val viewed = recommendations.fetchViewedProductCards("mp", ProductsSelectionsCardsRequest("device-1", PaginationRequest(20, 0)))
        assertEquals(listOf(104L), viewed.data.map { it.id })

        val popular = recommendations.fetchBasketsPopularProducts(
            CartProductsSelectionsRequest(listOf(CartProductSelectionsProductIdRequest("101", "1", 12900)), PaginationRequest(3, 0)),
        )
        assertEquals(108L, popular.products.first().id)
        assertNull(popular.products.firstOrNull { it.id == 101L })
    }
}
