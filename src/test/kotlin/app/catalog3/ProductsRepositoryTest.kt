/*
 * Wires ProductsRepositoryImpl to the stub server on one ReplicaClient, together with a
 * FilterInfoRepository, a debug-mode provider and CatalogApi. It also gets a signed-out session
 * and an in-memory favourites repository whose failure can be switched on and off. The test
 * observes a paged replica keyed by a query and checks its first page. It then marks a favourite
 * through fetchProductPage twice. The first call fails: the stored page must show the mark undone
 * and the caller must get the IOException. The second call succeeds: the change must be recorded
 * as sent and the observed page must show it.
 */
package app.catalog3

import stubtest.shopRetrofit
import stubtest.PlainTestSettings
import app.device.DeviceId
import app.device.DeviceIdSource
import app.settings2.SettingsProvider
import catalog.filters.FilterInfoRepository
import catalog.filters.FiltersApi
import catalog2.AuthState
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteProduct
import catalog2.FavoriteRepository
import catalog2.ProductId
import catalog2.ProductsPageResult
import catalog2.SessionFlowSource
import filter.FilterValues
import filter.SortingOption
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.test.runTest
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed_paged.withKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shop.catalog.ProductsQuery
import stubserver.ShopServer
import java.io.IOException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The catalog listing's data: ProductsRepositoryImpl pages offers:search from the stub shop
 * server into ProductsPageResult and marks favourites optimistically, rolling back on failure.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductsRepositoryTest {

    private val server = ShopServer().start()

    private val retrofit = server.shopRetrofit()

    private val settings: SettingsProvider = PlainTestSettings

    private val device = object : DeviceIdSource {
        override suspend fun getDeviceId() = DeviceId("device-1")
    }

    private val signedOut = object : SessionFlowSource {
        // With no session events and a userFlow holding false, the filter and product repositories
        // run as signed out.
        override val sessionFlow = emptyFlow<AuthState>()
        override val userFlow = MutableStateFlow(false)
    }

    /** The favourites service: the server side of it belongs to the favourites area. */
    private class Favorites(var fails: Boolean) : FavoriteRepository {
        override val favorites = MutableSharedFlow<Pair<ProductId, Boolean>>()
        /**
         * Records only the updates that succeed, in call order.
         */
        val sent = mutableListOf<Pair<ProductId, Boolean>>()
        override suspend fun updateFavorite(product: FavoriteProduct, isFavorite: Boolean, timeout: Duration) {
            // The exception is thrown before anything is recorded, so a failed call leaves sent
            // empty.
            if (fails) throw IOException("offline")
            sent += product.productId to isFavorite
        }
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    @Test
    fun aFilteredListingLoadsAndAFavouriteRollsBackWhenTheServerFails() = runTest(timeout = 20.seconds) {
        val client = ReplicaClient(coroutineScope = backgroundScope)
        // Both repositories share this client and this debug-mode provider.
        val debug = DebugModeStatusProvider(settings, backgroundScope, client)
        val filters = FilterInfoRepository(client, retrofit.create(FiltersApi::class.java), debug, device, signedOut)
        val favorites = Favorites(fails = true)
        val repository = ProductsRepositoryImpl(
            client, retrofit.create(CatalogApi::class.java), filters, favorites, device, signedOut, debug, backgroundScope,
        )
        // A brand filter of chanel inside parfyumeriya, with isAnyquery off, sorted dearest first.
        val query = ProductsQuery(
            sorting = SortingOption.PriceDescending,
            filters = FilterValues.EMPTY.copy(brands = setOf(BrandCode("chanel")), isAnyquery = false),
            categories = setOf(CategoryCode("parfyumeriya")),
        )

        val observer = repository.getProductsFlow().withKey(query)
            .observe(backgroundScope, MutableStateFlow(true))
        // Skips states that have no data yet, such as the initial loading state, and returns the
        // first page that has data.
        suspend fun loaded(): ProductsPageResult = observer.stateFlow.mapNotNull { it.data }.first()

        val page = loaded()
        // Two Chanel perfumes, dearest first. With a total of 2 in a single page, there is no next
        // page.
        assertEquals(listOf(105L, 104L), page.items.map { it.offerId.value })
        assertEquals(2, page.total)
        assertFalse(page.hasNextPage)

        // The server refuses: the optimistic mark is undone and the failure reaches the caller.
        val product = page.items.first().productId
        // assertThrows takes a non-suspending block, so the suspending call runs inside
        // runBlocking.
        assertThrows(IOException::class.java) {
            kotlinx.coroutines.runBlocking { repository.fetchProductPage(query, product, true, null) }
        }
        // This reads the store's current state directly, not the observer's flow. After the
        // rollback, the first item's favourite flag reads false.
        assertFalse(repository.productsStore.getCurrentState(query)!!.data!!.value.items.first().isFavorite)

        favorites.fails = false
        // Favorites no longer fails, so this call records the product with true and the mark
        // stays.
        repository.fetchProductPage(query, product, true, null)
        assertEquals(listOf(product to true), favorites.sent)
        // The listing on screen follows the committed mark.
        observer.stateFlow.first { state -> state.data?.items?.first { it.productId == product }?.isFavorite == true }
    }
}
