/*
 * Tests the categories repository against a local stub shop server. The repository gets a
 * CategoriesApi wrapper that records the brand code of every call before passing it to a Retrofit
 * client. The number of recorded calls therefore shows whether the repository loaded from the
 * server or served its cache. Each test builds a ReplicaClient in runTest's backgroundScope and
 * observes replicas with an active flag, and TestScope's virtual clock ages the cached data. The
 * repository helper builds a debug-mode provider from plain test settings unless one is passed.
 * The debug-mode test passes its own provider so it can change the setting and then tell the
 * provider to read it.
 */
package app.catalog.categories

import stubtest.PlainTestSettings
import app.settings2.SettingsProvider
import catalog.category.CategoryQuery
import catalog2.BrandCode
import catalog2.Category
import catalog2.CategoryCode
import catalog2.DebugModeStatusProvider
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.valnodor.mobileapp.core.error_handling.LocalizedException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.json.Json
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed.withKey
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubserver.ShopServer
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * The categories repository keeps the shop's category trees in replicas: it loads them from the
 * stub shop server, serves them from the cache and loads them again on refresh, when stale, and
 * when debug mode switches.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CategoriesRepositoryReplicaTest {

    /**
     * The server starts when the test instance is constructed. JUnit creates a new instance for
     * each test method, so each test gets its own server, and stopServer shuts it down afterwards.
     */
    private val server = ShopServer().start()

    /** The brand code of every request that reached the server. */
    private val requests = mutableListOf<String?>()

    /**
     * The repository sees only this wrapper, so requestCount counts every load the repository
     * starts, including loads that fail.
     */
    private val api = object : CategoriesApi {
        // ignoreUnknownKeys lets the DTOs decode even when the stub server's JSON has fields they
        // don't declare.
        private val remote = Retrofit.Builder()
            .baseUrl(server.baseUrl)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(CategoriesApi::class.java)

        override suspend fun fetchCategories(brandCode: String?, parentCode: String?): CategoryListDto {
            // The brand code is recorded before the network call, under the list's monitor.
            // requestCount reads the list under the same lock, so the test reads a consistent
            // size.
            synchronized(requests) { requests += brandCode }
            return remote.fetchCategories(brandCode, parentCode)
        }
    }

    private val settingsProvider: SettingsProvider = PlainTestSettings

    @After
    fun stopServer() = server.stop()

    /**
     * The default provider shares the test's client and backgroundScope, so its coroutines are
     * cancelled when runTest finishes the test body.
     */
    private fun TestScope.repository(client: ReplicaClient, debugMode: DebugModeStatusProvider? = null) =
        CategoriesRepositoryImpl(client, api, debugMode ?: DebugModeStatusProvider(settingsProvider, backgroundScope, client))

    private fun requestCount() = synchronized(requests) { requests.size }

    @Test
    fun loadsCategoriesFromTheShopOnceAndAgainOnRefresh() = runTest(timeout = 20.seconds) {
        // The client's coroutines run in backgroundScope, which runTest cancels at the end, so the
        // test does not have to close the client.
        val repository = repository(ReplicaClient(coroutineScope = backgroundScope))

        // An active flag that is always true starts the first load. Waiting for non-null data
        // suspends until the server's answer is mapped.
        val first = repository.allCategories.observe(backgroundScope, MutableStateFlow(true))
        val categories = first.stateFlow.first { it.data != null }.data!!
        assertEquals(listOf("Парфюмерия", "Макияж"), categories.map { it.name })
        assertEquals(listOf("Помады", "Тушь для ресниц"), categories[1].subcategories.map { it.name })

        // A second observer of the same replica gets the cached list once runCurrent has let
        // pending coroutines run. A request count of one proves there was no second fetch.
        val second = repository.allCategories.observe(backgroundScope, MutableStateFlow(true))
        runCurrent()
        assertEquals(categories, second.stateFlow.value.data)
        assertEquals(1, requestCount())

        // refresh loads again even though the data is fresh. Waiting until the first observer
        // stops loading makes sure the second request has finished before it is counted.
        repository.allCategories.refresh()
        runCurrent()
        first.stateFlow.first { !it.loading }
        assertEquals(2, requestCount())
    }

    @Test
    fun findsQueriedCategoryInTheBrandTreeAndFailsForUnknownCode() = runTest(timeout = 20.seconds) {
        val repository = repository(ReplicaClient(coroutineScope = backgroundScope))
        val active = MutableStateFlow(true)

        // The keyed replica loads the tree for the given brand, so the single request carries
        // maybelline. The code tush resolves to the mascara category inside that tree.
        val mascara = repository.categoryQueryReplica
            .withKey(CategoryQuery(setOf(CategoryCode("tush")), BrandCode("maybelline")))
            .observe(backgroundScope, active)
        assertEquals("Тушь для ресниц", mascara.stateFlow.first { it.data != null }.data!!.name)
        assertEquals(listOf<String?>("maybelline"), requests)

        // A code missing from the loaded tree ends in an error state, not in data. The wait below
        // suspends until that error appears.
        val unknown = repository.categoryQueryReplica
            .withKey(CategoryQuery(setOf(CategoryCode("no-such-category"))))
            .observe(backgroundScope, active)
        val error = unknown.stateFlow.first { it.error != null }.error!!.exception
        assertTrue(error is LocalizedException)
        assertEquals("Категория не найдена", error.message)
    }

    @Test
    fun staleCategoriesAreLoadedAgainWhenObservedAgain() = runTest(timeout = 20.seconds) {
        val repository = repository(ReplicaClient(coroutineScope = backgroundScope))
        val active = MutableStateFlow(true)
        val observer = repository.allCategories.observe(backgroundScope, active)
        observer.stateFlow.first { it.data != null }

        // Within the five minutes the categories stay fresh: showing the screen again loads nothing.
        active.value = false
        // runCurrent lets the replica see that nothing observes it before virtual time jumps.
        runCurrent()
        advanceTimeBy(4.minutes)
        active.value = true
        runCurrent()
        assertEquals(1, requestCount())

        // Past them, showing the screen again loads the categories again.
        active.value = false
        runCurrent()
        // The data is now about 4 + 2 = 6 minutes old, past the five-minute window, so
        // reactivating triggers a load. Waiting for loading to end makes sure that load has
        // finished before it is counted.
        advanceTimeBy(2.minutes)
        active.value = true
        runCurrent()
        observer.stateFlow.first { !it.loading }
        assertEquals(2, requestCount())
    }

    @Test
    fun switchingDebugModeReplacesObservedCategoriesWithTheBuiltInOnes() = runTest(timeout = 20.seconds) {
        val client = ReplicaClient(coroutineScope = backgroundScope)
        // The provider is built here, not inside the helper, so the test keeps a reference and can
        // call updateDebugModeValue.
        val debugMode = DebugModeStatusProvider(settingsProvider, backgroundScope, client)
        val repository = repository(client, debugMode)
        val observer = repository.allCategories.observe(backgroundScope, MutableStateFlow(true))
        assertEquals("Парфюмерия", observer.stateFlow.first { it.data != null }.data!!.first().name)

        // This writes the flag into the shared test settings. The next line makes the provider
        // read it.
        settingsProvider.openPlainSettings("debug-mode").putBoolean("enable", true)
        debugMode.updateDebugModeValue()

        // The observed data becomes Category.perfumeRootCategories while the count stays at one,
        // so the switch reached the observer without a server request.
        assertEquals(Category.perfumeRootCategories, observer.stateFlow.first { it.data == Category.perfumeRootCategories }.data)
        assertEquals(1, requestCount())
    }
}
