/*
 * Calls the brand endpoints through a Retrofit that the shopRetrofit helper builds against a stub
 * shop server. A separate test checks, without the network, how a brand response maps to its
 * domain form. The listing, single-brand and priority results are compared with the server's own
 * data. After each test the server is stopped and the base-URL property is cleared.
 */
package app.catalog.brands

import stubtest.shopRetrofit
import app.brand.dto.BrandResponse
import app.brand.dto.CategoryResponse
import app.brand.dto.NorneZaValues
import app.brand.dto.toDomain
import app.brand2.NorneZaBlock
import kotlinx.coroutines.runBlocking
import norneza.DiorBrandType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ShopServer

/**
 * The brands jobs through the app's BrandApi, on a Retrofit put together as ApiServiceFactory
 * does it, against the stub shop server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrandApiTest {

    private val server = ShopServer().start()

    private val api = server.shopRetrofit().create(BrandApi::class.java)

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    @Test
    fun brandsListAndOneBrand() = runBlocking {
        // The list is fetched for one shop code, and Dior's id from that list feeds the
        // single-brand call.
        val brands = api.getBrands("msk-tverskaya").data
        assertTrue(brands.any { it.code == "christian_dior" })

        val dior = api.getBrand(brands.first { it.code == "christian_dior" }.id).data.toDomain()
        assertEquals("Dior", dior.name)
        assertEquals(DiorBrandType.DIOR.code, dior.code)

        val priority = api.getPriorityBrands().data!!.brands.map { it.code }
        // The priority brands must come back in the same order as the server's brand data,
        // filtered to the priority ones.
        assertEquals(server.state.data.brands.filter { it.priority }.map { it.code }, priority)
    }

    @Test
    fun aShopInShopWithCategoriesButNoBlocksGetsItsButtonAlone() {
        // A shop-in-shop with one category and no blocks maps to exactly one button block, which
        // holds null.
        val sis = NorneZaValues(listOf(CategoryResponse(1, "makeup", "Макияж")), emptyList())
        val brand = BrandResponse(7, "sis_brand", "Sis", hasSis = true, sis = sis).toDomain()
        assertEquals(listOf(NorneZaBlock.NorneZaButtonBlock(null)), brand.norneZaInfo!!.blocks)
    }
}
