/*
 * Builds ProductDetailsRepositoryImpl on the app's own ApiServiceFactory against the stub shop
 * server. The factory gets no-op crash reporting, an authorization interceptor over plain test
 * settings, and a fixed device id. The server's base URL is put into a system property when the
 * test instance is built, before the API is created, and removed after each test. One test maps
 * offer 101 into the product page model and checks that fetchOffers returns the same product. The
 * other expects getData to throw a ServerException with status 404 for an unknown offer.
 */
package app.catalog.productdetails

import stubtest.PlainTestSettings
import app.auth.AuthTokenStore
import app.crashlytics.CrashlyticsService
import app.debug.DebugTools
import app.device.DeviceId
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import app.network.ApiServiceFactory
import app.network.AuthorizationInterceptor
import app.product3.ProductSection
import app.product3.ProductVolume
import catalog2.Review
import app.settings2.SettingsProvider
import app.userinfo.UserStorage
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import com.valnodor.mobileapp.core.error_handling.ServerException
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runTest
import me.brabebex.replica.client.ReplicaClient
import messages.MessageServiceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ShopServer
import kotlin.time.Duration.Companion.seconds

/**
 * The product page's data: ProductDetailsRepositoryImpl as ModuleDefinition builds it, on the
 * app's ApiServiceFactory, against the stub shop server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductDetailsRepositoryTest {

    /**
     * Property initializers run in declaration order, so the property is already set when the api
     * initializer below runs.
     */
    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    private val settings: SettingsProvider = PlainTestSettings

    /**
     * The same fixed device id goes to both the API factory and the repository.
     */
    private val device = object : DeviceIdSource {
        override suspend fun getDeviceId() = DeviceId("device-1")
    }

    private val api = run {
        // This crash reporter discards every key, exception and log message, so errors passing
        // through ErrorHandler have no side effects here.
        val crashlytics = object : CrashlyticsService {
            override fun setCustomKey(key: String, value: String) = Unit
            override fun recordException(exception: Exception) = Unit
            override fun log(message: String) = Unit
        }
        // createService returns the same CatalogOfferApi that ProductDetailsApiTest builds
        // directly, but this one goes through the app's interceptor and error handling.
        ApiServiceFactory(DebugTools(), crashlytics, AuthorizationInterceptor(AuthTokenStore(settings)), ErrorHandler(MessageServiceImpl(), crashlytics), device)
            .createService(CatalogOfferApi::class.java)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    /**
     * Each call makes a new ReplicaClient in backgroundScope, so nothing is cached from one
     * repository to the next.
     */
    private fun TestScope.repository() =
        ProductDetailsRepositoryImpl(ReplicaClient(coroutineScope = backgroundScope), api, UserStorage(settings), device)

    @Test
    fun productPageShowsTheProductFromTheServer() = runTest(timeout = 20.seconds) {
        val repository = repository()

        // getData suspends until the replica holds the offer, or throws the load's error. The
        // second test relies on the throwing path.
        val product = repository.productDetailsFlow().getData(OfferId(101))

        assertEquals("Miss Dior, парфюмерная вода 50 мл", product.name)
        // The API's price of 1290000 becomes price and its cost of 1450000 becomes oldPrice, as
        // ProductDetailsApiTest's raw values show.
        assertEquals(Money(MoneyAmount(1290000)), product.price)
        assertEquals(Money(MoneyAmount(1450000)), product.oldPrice)
        assertEquals("christian_dior", product.brand.code.value)
        assertTrue(product.isAvailable)
        assertEquals(listOf(ProductVolume(OfferId(101), "50 мл", product.price, true)), product.volumes)
        // The expected grade is the float 14f / 3, about 4.67, with an amount of 3, so the mapping
        // has to produce exactly that float.
        assertEquals(Review(grade = 14f / 3, amount = 3), product.review)
        // The description first, then the characteristics with the vendor code last.
        assertEquals("Цветочный шипровый аромат", (product.props[0] as ProductSection.Properties).description)
        assertEquals(
            listOf("Пол" to "женский", "Семейство" to "цветочные, шипровые", "Артикул" to "MD-50"),
            (product.props[1] as ProductSection.Characteristic).attributes.map { it.title to it.description },
        )
        // fetchOffers for the same id must give a model equal to the product page's, field for
        // field.
        assertEquals(listOf(product), repository.fetchOffers(listOf(OfferId(101))))
    }

    @Test
    fun unknownProductIsAnError() = runTest(timeout = 20.seconds) {
        try {
            // The ServerException comes out of getData with its status code intact.
            repository().productDetailsFlow().getData(OfferId(999_999))
            fail("an unknown product loaded")
        } catch (e: ServerException) {
            assertEquals(404, e.statusCode)
        }
    }
}
