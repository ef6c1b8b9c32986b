package app.brands

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import analytics.EventHandler
import analytics.events.AnalyticsEvent
import app.brands.ui.BrandListComponent
import app.brands.ui.DefaultBrandListComponent
import app.catalog.brands.BrandApi
import app.catalog.brands.BrandService
import app.catalog.brands.BrandsRepository
import app.catalog.brands.BrandsRepositoryImpl
import app.catalog.brands.ErrorReporter
import app.catalog.brands.SampleSettings
import app.crashlytics.CrashlyticsService
import app.di8.ComponentFactory
import app.di8.appKoinModules
import app.galvenor.OperationRequests
import app.network.ApiServiceFactory
import catalog2.BrandCode
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ShopServer
import app.events2.EventHandler as GalvenorEventHandler

/**
 * The brands A–Z list against the stub shop server, with the repository, its API and services as
 * the catalog module (still left out) registers them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrandListTest {

    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    private val insiderEvents = mutableListOf<AnalyticsEvent>()

    private val leftOutEntries = module {
        single<Context> { ApplicationProvider.getApplicationContext() }
        single<android.app.Application> { ApplicationProvider.getApplicationContext() }
        single<CrashlyticsService> {
            object : CrashlyticsService {
                override fun setCustomKey(key: String, value: String) = Unit
                override fun recordException(exception: Exception) = Unit
                override fun log(message: String) = Unit
            }
        }
        single<EventHandler> { object : EventHandler { override fun handle(event: AnalyticsEvent) { insiderEvents += event } } }
        single<GalvenorEventHandler> {
            object : GalvenorEventHandler {
                override fun handleEvent(request: OperationRequests.OperationRequest) = Unit
                override fun generateAuthHash(value: String?) = ""
            }
        }
        single { get<ApiServiceFactory>().createService(BrandApi::class.java) }
        single<BrandsRepository> { BrandsRepositoryImpl(get(), get(), get(), get(), get()) }
        single { BrandService(get()) }
        single { SampleSettings(get()) }
        single { ErrorReporter(get()) }
    }

    private val koin = startKoin { modules(appKoinModules() + leftOutEntries) }.koin

    private val outputs = mutableListOf<BrandListComponent.Output>()

    @After
    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    /** The list as the brands stack's child factory builds it. */
    private fun brandList(): DefaultBrandListComponent {
        val factory = koin.get<ComponentFactory>()
        val context = DefaultComponentContext(LifecycleRegistry().apply { resume() })
        return DefaultBrandListComponent(
            componentContext = context,
            onOutput = { outputs += it },
            brandsRepository = factory.get(),
            errorHandler = factory.get(),
            insiderService = factory.get(),
            galvenorService = factory.get(),
        )
    }

    private fun await(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun BrandListComponent.shown() = brandsState.value.data?.originalItems.orEmpty().map { it.name }

    @Test
    fun theListShowsTheShopsBrandsFiltersThemAndOpensOne() {
        val list = brandList()
        await { list.shown().isNotEmpty() }
        val expected = server.state.data.brands
            .filter { b -> server.state.data.products.any { it.brand == b.code } }.map { it.name }
        assertEquals(expected, list.shown())
        assertEquals(listOf("brands_visited"), insiderEvents.map { (it as AnalyticsEvent.CustomEvent).name })

        // The query is matched upper-cased; a query that matches no brand leaves an empty list.
        list.searchField.onTextChanged("zzz")
        await { list.brandsState.value.data?.originalItems?.isEmpty() == true }

        list.openBrandDetails(BrandCode("chanel"))
        list.openBrandDetails(BrandCode("christian_dior"))
        assertEquals(
            listOf(BrandListComponent.Output.BrandDetailsRequested(BrandCode("chanel")), BrandListComponent.Output.NorneZaDiorRequested),
            outputs,
        )
    }
}
