/*
 * Calls CatalogOfferApi directly on the Retrofit that the stub server's shopRetrofit helper
 * returns. One test checks the fields of a known offer and that loading it marks the offer as
 * viewed on the server. The other checks that an unknown id fails with a ServerException carrying
 * 404. After each test the server is stopped and its base-URL system property is cleared.
 */
package app.catalog.productdetails

import stubtest.shopRetrofit
import com.valnodor.mobileapp.core.error_handling.ServerException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ShopServer

/**
 * A product's details through the app's CatalogOfferApi, on a Retrofit put together as
 * ApiServiceFactory does it, against the stub shop server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductDetailsApiTest {

    private val server = ShopServer().start()

    private val api = server.shopRetrofit().create(CatalogOfferApi::class.java)

    @After
    fun stop() {
        server.stop()
        // The property is cleared so that no later test in the same JVM reads the address of this
        // stopped server.
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    @Test
    fun productDetailsLoad() = runBlocking {
        // getOffer wraps the offer in a response whose data field holds the product.
        val product = api.getOffer(101).data

        assertEquals(101L, product.offerId)
        assertEquals("christian_dior", product.brand.code)
        assertEquals(1290000, product.price)
        assertEquals(1450000, product.cost)
        assertEquals(true, product.isAvailable)
        // Fetching the offer also records it in the server's viewed list for the anonymous user.
        assertTrue(101L in server.state.viewed("anonymous"))
    }

    @Test
    fun unknownProductIsAnError() = runBlocking {
        try {
            api.getOffer(999_999)
            fail("an unknown product loaded")
        } catch (e: ServerException) {
            // The status code carried by the exception is checked, so a failure other than a 404
            // still fails the test.
            assertEquals(404, e.statusCode)
        }
    }
}
