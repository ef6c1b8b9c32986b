package app.category.ui2

import authtest.AuthTestKoin
import app.di8.ComponentFactory
import catalog2.CategoryCode
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import components.createSubcategoryChoosingComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Choosing a subcategory (job 2): the category and its subcategories from the stub shop server, a
 * leaf opening its products, a branch opening the next level, and the all-products link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubcategoryChoosingTest {

    private val env = AuthTestKoin()
    private val koin = env.start()

    @After
    fun stop() = env.stop()

    private fun idleUntil(done: () -> Boolean) = env.awaitTrue(done = done)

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
