/*
 * Builds SearchRepositoryImpl on the stub shop server's hints API, with a fixed city and settings
 * held in PlainTestSettings. It checks suggestions for typed text and the query history kept
 * through SearchHistoryStore. Suggestions are read with observeErrors().getData, which suspends
 * until the replica has loaded. The history goes through addQueryToHistory and removeSearchQuery
 * and is read from the current value of observeCities.
 */
package catalog.search

import stubtest.shopRetrofit
import stubtest.PlainTestSettings
import app.settings2.SettingsProvider
import catalog2.City
import catalog2.CityDataSource
import catalog2.DebugModeStatusProvider
import catalog2.SearchQuery
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.runTest
import me.brabebex.replica.client.ReplicaClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ShopServer
import kotlin.time.Duration.Companion.seconds
import me.brabebex.replica.paged.Page

/**
 * The search screen's repository: suggestions for the typed text from the stub shop server, and
 * the query history kept on the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchRepositoryTest {

    private val server = ShopServer().start()

    private val api = server.shopRetrofit().create(HintsApi::class.java)

    private val settingsProvider: SettingsProvider = PlainTestSettings

    /**
     * Moscow is always the selected city and no city pages ever load. Reading events throws, so
     * any use of it would fail the test.
     */
    private val cities = object : CityDataSource {
        override val cities = MutableStateFlow<Page<City>?>(null)
        override val selectedCity = MutableStateFlow<City?>(City.moscow)
        override val isLoading = MutableStateFlow(false)
        override val events get() = throw UnsupportedOperationException()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    @Test
    fun suggestsForTheTypedTextAndKeepsTheHistory() = runTest(timeout = 20.seconds) {
        // backgroundScope is cancelled when runTest ends, which also stops the client and the
        // debug-mode provider.
        val client = ReplicaClient(coroutineScope = backgroundScope)
        val repository = SearchRepositoryImpl(
            client,
            DebugModeStatusProvider(settingsProvider, backgroundScope, client),
            api,
            cities,
            SearchHistoryStore(settingsProvider),
        )

        // Typed text yields two matching queries and one category with its parent title, and
        // popularResults stays false.
        val suggestion = repository.observeErrors().getData(SearchQuery("тушь"))
        assertFalse(suggestion.popularResults)
        assertEquals(listOf("Hypnôse, тушь для ресниц", "Lash Sensational, тушь для ресниц"), suggestion.queries.map { it.value })
        assertEquals("Тушь для ресниц", suggestion.categories.single().title)
        assertEquals("Макияж", suggestion.categories.single().subtitle)
        // An empty query switches the answer to popular results.
        assertTrue(repository.observeErrors().getData(SearchQuery("")).popularResults)

        // History is newest first: adding two queries reads them back in the reverse order.
        repository.addQueryToHistory("dior")
        repository.addQueryToHistory("тушь")
        assertEquals(listOf("тушь", "dior"), repository.observeCities().value.map { it.value })
        // The removal shows in the value by the very next line, with the other entry kept.
        repository.removeSearchQuery("dior")
        assertEquals(listOf("тушь"), repository.observeCities().value.map { it.value })
        // The last one removed leaves no entry, not a blank one.
        repository.removeSearchQuery("тушь")
        assertEquals(emptyList<SearchQuery>(), repository.observeCities().value)
    }
}
