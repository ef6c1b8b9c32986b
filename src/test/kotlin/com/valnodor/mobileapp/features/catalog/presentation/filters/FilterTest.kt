package com.valnodor.mobileapp.features.catalog.presentation.filters

import android.content.Context
import android.os.Looper
import app.catalog.FilterPresenter
import app.crashlytics.CrashlyticsService
import app.device.DeviceId
import app.device.DeviceIdSource
import app.di8.ComponentFactory
import app.di8.componentFactoryModule
import app.errors.ErrorHandler
import app.network.ApiBaseUrl
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import catalog.filters.FilterInfoRepository
import catalog.filters.FiltersApi
import catalog.filters.FiltersRepository
import catalog.filters.brands.FilterActions
import catalog2.AuthState
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.DebugModeStatusProvider
import catalog2.SessionFlowSource
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import errorparser.BffErrorParser
import filter.FilterTarget
import filter.StoreCode
import filter.FilterValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.serialization.json.Json
import me.brabebex.replica.client.ReplicaClient
import messages.MessageService
import messages.MessageServiceImpl
import network.retrofit.JsonConverterFactory
import network.retrofit.ServerErrorCallAdapterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubserver.ShopServer
import java.time.Duration

/**
 * The catalog's filter screen (job 5): facets of the selection from filters:search, a brand chosen
 * on the main screen, another on the brands screen and a store on the stores screen, applied back
 * to the catalog; resetting an empty selection confirms the empty filters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterTest {

    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    private val settings = object : SettingsProvider {
        override fun openSettings(name: String) = openPlainSettings(name)
        override fun openPlainSettings(name: String) = AndroidSettings(
            RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE),
            Dispatchers.Unconfined,
        )
    }

    private val crashlytics = object : CrashlyticsService {
        override fun setCustomKey(key: String, value: String) = Unit
        override fun recordException(exception: Exception) = Unit
        override fun log(message: String) = Unit
    }

    // The data definitions of app/catalog/components/ModuleDefinition and core/CoreModule (still left out).
    private val data = module {
        single<MessageService> { MessageServiceImpl() }
        single { ErrorHandler(get(), crashlytics) }
        single { ReplicaClient() }
        single {
            Retrofit.Builder()
                .baseUrl(ApiBaseUrl.resolve("https://api.shop.example/"))
                .addCallAdapterFactory(ServerErrorCallAdapterFactory(BffErrorParser(jsonParser = Json { ignoreUnknownKeys = true })))
                .addConverterFactory(JsonConverterFactory())
                .build()
                .create(FiltersApi::class.java)
        }
        single<FiltersRepository> {
            FilterInfoRepository(
                get(), get(), DebugModeStatusProvider(settings, MainScope(), get()),
                object : DeviceIdSource { override suspend fun getDeviceId() = DeviceId("device-1") },
                object : SessionFlowSource {
                    override val sessionFlow = emptyFlow<AuthState>()
                    override val userFlow = MutableStateFlow(false)
                },
            )
        }
    }

    private val koin = startKoin { modules(componentFactoryModule, data) }.koin

    @After
    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("condition not reached", done())
    }

    private fun filter(outputs: MutableList<FilterComponent.FilterState>) = RealFilterComponent(
        sourceKey = null,
        initialSelection = null,
        filterTarget = FilterTarget.Category(setOf(CategoryCode("parfyumeriya"))),
        initialFilters = FilterValues.EMPTY,
        filterParams = null,
        output = { outputs += it },
        componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        componentFactory = koin.get<ComponentFactory>(),
    )

    private fun RealFilterComponent.main() = (childStack.value.active.instance as FilterComponent.Child.Main).component

    @Test
    fun brandsAndAStoreChosenOnTheirScreensAreAppliedWithTheirCount() {
        val outputs = mutableListOf<FilterComponent.FilterState>()
        val component = filter(outputs)
        val main: FilterPresenter = component.main()

        idleUntil { main.filterResult.value.data != null }
        assertEquals(6, main.filterResult.value.data!!.productAmount)

        main.setBrandChecked("chanel", true)
        idleUntil { main.filterResult.value.data?.productAmount == 2 }

        main.showAllBrands()
        val brands: FilterActions = (component.childStack.value.active.instance as FilterComponent.Child.Brands).component
        brands.setBrandSelected("lancome", true)
        brands.onConfirmClick()
        assertTrue(component.childStack.value.active.instance is FilterComponent.Child.Main)
        idleUntil { component.main().filterResult.value.data?.productAmount == 3 }

        // The in-store filter: the stores screen lists the shops that hold the selection.
        component.main().onShowAllStoresClick()
        val stores = (component.childStack.value.active.instance as FilterComponent.Child.Stores).component
        idleUntil { stores.filterInfo().value.data?.stores?.isNotEmpty() == true }
        assertEquals(3, stores.filterInfo().value.data!!.stores.first { it.code == StoreCode("msk-arbat") }.amount)
        stores.selectStore("msk-arbat")
        stores.confirmSelection()
        assertTrue(component.childStack.value.active.instance is FilterComponent.Child.Main)

        component.main().applyFilters()
        val selected = outputs.single() as FilterComponent.FilterState.FiltersSelected
        assertEquals(setOf(BrandCode("chanel"), BrandCode("lancome")), selected.filters.brands)
        assertEquals(StoreCode("msk-arbat"), selected.filters.store)
        assertEquals(setOf(CategoryCode("parfyumeriya")), selected.categories)
    }

    @Test
    fun resettingAnEmptySelectionConfirmsTheEmptyFilters() {
        val outputs = mutableListOf<FilterComponent.FilterState>()
        val main = filter(outputs).main()
        idleUntil { main.filterResult.value.data != null }

        main.resetFilters()
        assertEquals(
            listOf(FilterComponent.FilterState.FiltersSelected(FilterValues.EMPTY, emptySet())),
            outputs.toList(),
        )
    }
}
