/*
 * Loads filter facets through FilterInfoRepository's replica from the stub shop server, as a
 * signed-out device. It then checks product and brand counts, subcategories, the minimum price and
 * the anyquery flags. The server and its Retrofit API are made for each test instance and stopped
 * afterwards. The replica client and the debug-mode provider run in runTest's background scope, so
 * they end with the test.
 */
package catalog.filters

import stubtest.shopRetrofit
import stubtest.PlainTestSettings
import app.device.DeviceId
import app.device.DeviceIdSource
import app.settings2.SettingsProvider
import catalog2.AuthState
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.DebugModeStatusProvider
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.SessionFlowSource
import filter.FilterInfo
import filter.FilterInfoQuery
import filter.FilterTarget
import filter.FilterValues
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.test.runTest
import me.brabebex.replica.client.ReplicaClient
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
 * The filter screen's facets for a selection, loaded by the filters repository from the stub shop
 * server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterInfoRepositoryTest {

    /**
     * Started as the instance is built; stop shuts it down and clears the base-URL property after
     * each test.
     */
    private val server = ShopServer().start()

    private val api = server.shopRetrofit().create(FiltersApi::class.java)

    private val settingsProvider: SettingsProvider = PlainTestSettings

    /**
     * A fixed device id, so every request carries the same one.
     */
    private val device = object : DeviceIdSource {
        override suspend fun getDeviceId() = DeviceId("device-1")
    }

    /**
     * A signed-out session: no auth state ever arrives, and the user flag stays false.
     */
    private val signedOut = object : SessionFlowSource {
        override val sessionFlow = emptyFlow<AuthState>()
        override val userFlow = MutableStateFlow(false)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    @Test
    fun facetsOfACategoryWithABrandChosen() = runTest(timeout = 20.seconds) {
        // backgroundScope is cancelled when runTest finishes, so the client's work does not keep
        // the test alive.
        val client = ReplicaClient(coroutineScope = backgroundScope)
        val repository = FilterInfoRepository(client, api, DebugModeStatusProvider(settingsProvider, backgroundScope, client), device, signedOut)

        // getData suspends until the replica holds the server's answer for one category with one
        // brand chosen.
        val info: FilterInfo = repository.filtersReplica.getData(
            FilterInfoQuery(
                filterTarget = FilterTarget.Category(setOf(CategoryCode("parfyumeriya"))),
                filterValues = FilterValues.EMPTY.copy(brands = setOf(BrandCode("lancome"))),
            )
        )

        // Exactly one product matches both the category and the chosen brand.
        assertEquals(1, info.productAmount)
        // Brands are counted without the brand filter, so the other perfume brands stay choosable.
        assertEquals(
            mapOf("christian_dior" to 3, "chanel" to 2, "lancome" to 1),
            info.brands.associate { it.code.value to it.productAmount },
        )
        // The chosen category comes back alone, with a single subcategory.
        assertEquals(listOf("zhenskaya-parfyumeriya"), info.categories.single().subcategories.map { it.code.value })
        assertEquals(Money(MoneyAmount(9800, 0)), info.minPrice)
        // The answer had no anyquery facets, so the repository notes the plain mode for the next request.
        assertFalse(info.isAnyquery)
        assertFalse(repository.isAnyqueryApplied.value)
    }
}
