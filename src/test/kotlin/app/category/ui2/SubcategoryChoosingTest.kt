package app.category.ui2

import catalogtest.catalogTestModule
import android.os.Looper
import app.di8.ComponentFactory
import app.di8.appKoinModules
import catalog2.CategoryCode
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import components.createSubcategoryChoosingComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ShopServer

/**
 * Choosing a subcategory (job 2): the category and its subcategories from the stub shop server, a
 * leaf opening its products, a branch opening the next level, and the all-products link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubcategoryChoosingTest {

    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }


    private val koin = startKoin { modules(appKoinModules() + catalogTestModule) }.koin

    @After
    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not reached", done())
    }

    @Test
    fun theSubcategoriesOfACategoryOpenTheirProductsOrTheNextLevel() {
        val outputs = mutableListOf<CategoryViewModel.CategoryEvent>()
        val component = koin.get<ComponentFactory>().createSubcategoryChoosingComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            CategoryCode("parfyumeriya"),
        ) { outputs += it }

        idleUntil { component.productsState.value.data != null }
        val category = component.productsState.value.data!!.category
        assertEquals("Парфюмерия", category.name)
        assertEquals(
            listOf("zhenskaya-parfyumeriya", "muzhskaya-parfyumeriya"),
            category.subcategories.map { it.categoryCode.value },
        )

        component.onProductClick(category.subcategories.first())
        component.onProductClick(category)
        component.onAllProductsClick()
        assertEquals(
            listOf(
                CategoryViewModel.CategoryEvent.CategoryProductsRequested(CategoryCode("zhenskaya-parfyumeriya")),
                CategoryViewModel.CategoryEvent.SubcategoryRequested(CategoryCode("parfyumeriya")),
                CategoryViewModel.CategoryEvent.CategoryProductsRequested(CategoryCode("parfyumeriya")),
            ),
            outputs.toList(),
        )
    }
}
