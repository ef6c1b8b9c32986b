package app.brands

import analytics.EventHandler
import analytics.events.AnalyticsEvent
import app.brands.ui.BrandListComponent
import app.di8.ComponentFactory
import authtest.AuthTestKoin
import catalog2.BrandCode
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.catalog.presentation.brands.BrandsComponent
import components.createBrandsComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The brands A–Z list (job 1), as the catalog's Brands child builds it through
 * createBrandsComponent, against the stub shop server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrandListTest {

    private val env = AuthTestKoin()

    private val insiderEvents = mutableListOf<AnalyticsEvent>()

    private val koin = env.start(
        module { single<EventHandler> { object : EventHandler { override fun handle(event: AnalyticsEvent) { insiderEvents += event } } } },
    )

    private val outputs = mutableListOf<BrandsComponent.Output>()

    private val brands = koin.get<ComponentFactory>().createBrandsComponent(
        componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        onOutput = { outputs += it },
    )

    @After
    fun stop() = env.stop()

    private fun await(check: () -> Boolean) = env.awaitTrue(done = check)

    private fun BrandListComponent.shown() = brandsState.value.data?.originalItems.orEmpty().map { it.name }

    @Test
    fun theListShowsTheShopsBrandsFiltersThemAndOpensOne() {
        val list = (brands.childStack.value.active.instance as BrandsComponent.Child.BrandList).component
        await { list.shown().isNotEmpty() }
        val expected = env.server.state.data.brands
            .filter { b -> env.server.state.data.products.any { it.brand == b.code } }.map { it.name }
        assertEquals(expected, list.shown())
        assertEquals(listOf("brands_visited"), insiderEvents.map { (it as AnalyticsEvent.CustomEvent).name })

        // The query is matched upper-cased; a query that matches no brand leaves an empty list.
        list.searchField.onTextChanged("zzz")
        await { list.brandsState.value.data?.originalItems?.isEmpty() == true }

        // Dior opens the shop-in-shop in the catalog; another brand opens its page in this stack.
        list.openBrandDetails(BrandCode("christian_dior"))
        assertEquals(listOf<BrandsComponent.Output>(BrandsComponent.Output.NorneZaDiorRequested), outputs)
        list.openBrandDetails(BrandCode("chanel"))
        val page = brands.childStack.value.active.instance as BrandsComponent.Child.BrandDetails
        await { page.component.brandState.value.data != null }
        assertEquals("Chanel", page.component.brandState.value.data!!.brand.name)
    }
}
