/*
 * Runs the Retrofit ContentApi against a local ShopServer under Robolectric and checks what the
 * calls return once mapped: banner models, the menu that ToolbarCategoriesRepositoryImpl serves
 * through a Replica client, a page of events, promotions turned into an event page, and the shops
 * of one city. Each test instance starts its own server in a field initializer, and the After
 * method stops it, so every test talks to a fresh server.
 */
package app.content

import stubtest.shopRetrofit
import stubtest.PlainTestSettings
import app.content.dto.BannerRequest
import app.content.dto.EventsRequest
import app.content.dto.PromotionsRequest
import app.content.dto.ShopRequest
import app.content.dto.ShopResponseMapper
import app.content.dto.toEventPage
import app.eventfilter.SortOrder
import app.news2.NewsType
import kotlinx.datetime.LocalDate
import app.content.dto.toBannerModel
import app.settings2.SettingsProvider
import banner2.BannerPage
import banner2.BannerQuery
import catalog2.DebugModeStatusProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import me.brabebex.replica.client.ReplicaClient
import network.dto.PaginationRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ShopServer
import kotlin.time.Duration.Companion.seconds

/**
 * The home feed's content from the stub shop server: banners, the menu, events and the
 * shops of a city.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentApiTest {

    private val server = ShopServer().start()

    /**
     * Bound to this instance's server, so calls reach only the server started above.
     */
    private val api = server.shopRetrofit().create(ContentApi::class.java)

    private val settingsProvider: SettingsProvider = PlainTestSettings

    @After
    fun stop() {
        server.stop()
        // System properties are process-wide, and clearing this one keeps the value from outliving
        // the server it belonged to.
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    @Test
    fun homeBannersLoad() = runTest(timeout = 20.seconds) {
        val banners = api.searchBanners(BannerRequest.fromQuery(BannerQuery(BannerPage.Home), null, limit = 20, offset = 0))
            .data.map { it.toBannerModel() }
        assertEquals(listOf("Новинки парфюмерии", "Скидки на макияж"), banners.map { it.title })
        assertEquals("storeapp://catalog/parfyumeriya", banners.first().url)
    }

    @Test
    fun menuLoadsThroughTheRepository() = runTest(timeout = 20.seconds) {
        // runTest cancels backgroundScope when the test body ends, so neither the client nor the
        // observer below needs an explicit shutdown.
        val client = ReplicaClient(coroutineScope = backgroundScope)
        val repository = ToolbarCategoriesRepositoryImpl(client, api, DebugModeStatusProvider(settingsProvider, backgroundScope, client))
        // The true flow marks the observer active, and first skips states without data, so the
        // menu is read only after a loaded state arrives.
        val menu = repository.toolbarCategoriesReplica.observe(backgroundScope, MutableStateFlow(true))
            .stateFlow.first { it.data != null }.data!!
        assertEquals(listOf("Парфюмерия", "Макияж", "Бренды"), menu.map { it.name })
    }

    @Test
    fun eventsArePaged() = runTest(timeout = 20.seconds) {
        // A limit of 1 with an offset of 1 asks for the second event alone, while total still
        // counts both events on the server, hence 2.
        val events = api.searchEvents(EventsRequest(pagination = PaginationRequest(limit = 1, offset = 1)))
        assertEquals(listOf("Дни ароматов"), events.data.map { it.name })
        assertEquals(2, events.meta.pagination.total)
    }

    @Test
    fun newsAreMappedAndSortedByEndDate() = runTest(timeout = 20.seconds) {
        val news = api.searchPromotions(PromotionsRequest(pagination = PaginationRequest(limit = 20, offset = 0)))
            .toEventPage(NewsType.PROMOTION, SortOrder.Ascending)
        assertEquals(listOf("Осенняя коллекция", "Открытие магазина на Арбате"), news.items.map { it.title })
        assertEquals(LocalDate(2026, 10, 1), news.items.first().dateTo)
        assertEquals(2, news.totalAmount)
        // With a limit of 20 and only 2 items, the first page already holds everything, so there
        // is no next page.
        assertFalse(news.hasNextPage)
    }

    @Test
    fun shopsListForACity() = runTest(timeout = 20.seconds) {
        // with brings ShopResponseMapper's toShop extension into scope, and mapNotNull drops any
        // response that it maps to null.
        val moscow = api.searchStores(ShopRequest(city = "0c5b2444-70a0-4932-980c-b4dc0d3f02b5")).data
            .mapNotNull { with(ShopResponseMapper) { it.toShop() } }
        assertEquals(listOf("Тверская", "Арбат"), moscow.map { it.name })
        assertEquals(55.7651, moscow.first().location.lat, 1e-6)
    }
}
