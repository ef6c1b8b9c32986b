package com.valnodor.mobileapp.features.content.presentation.shops

import app.di8.ComponentFactory
import authtest.AuthTestKoin
import catalog.di.createShopsComponent
import catalog2.OfferId
import catalog2.Shop
import app.ui.utils.LoadableState
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Find a store for a product, built as the product page's parent builds it through
 * createShopsComponent: the shops that hold it, on the map and in the list (the map, the city's
 * list and a shop's details from MainActivity: ShopsFromProfileTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShopsTest {

    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    private fun <T : Any> await(value: () -> T?): T = env.await(Duration.ofMillis(50), value)

    private fun start() = env.start()

    private fun shops(koin: org.koin.core.Koin, offerId: OfferId?, outputs: MutableList<ShopsComponent.ShopsIntent>) =
        createShopsComponent(
            koin.get<ComponentFactory>(),
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            offerId,
            outputs::add,
        )

    @Suppress("UNCHECKED_CAST")
    private fun listed(list: app.ui.forecast.ShopsComponent) =
        await { (list.getErrorMessage().value as LoadableState<List<Shop>>).data }

    @Test
    fun aProductsAvailabilityByStore() {
        val koin = start()
        val data = env.server.state.data
        val outputs = mutableListOf<ShopsComponent.ShopsIntent>()

        // A product in stock: every shop holds it; the map leads back to the product.
        val inStock = data.products.first { it.stock > 0 }
        val host = shops(koin, OfferId(inStock.id), outputs)
        val map = (host.childStack.value.active.instance as ShopsComponent.Child.Map).component
        assertEquals(data.shops.size, await { map.locationFlow.value.data }.size)
        map.onResume()
        val list = (host.childStack.value.active.instance as ShopsComponent.Child.List).component
        assertEquals(data.shops.map { it.name }.sorted(), listed(list).map { it.name }.sorted())
        list.openProductDetails()
        assertEquals(listOf(ShopsComponent.ShopsIntent.ProductDetailsRequested), outputs)

        // A product out of stock: no shop holds it.
        val soldOut = data.products.first { it.stock == 0 }
        val none = shops(koin, OfferId(soldOut.id), outputs)
        ((none.childStack.value.active.instance as ShopsComponent.Child.Map).component).onResume()
        val emptyList = (none.childStack.value.active.instance as ShopsComponent.Child.List).component
        assertEquals(emptyList<Shop>(), listed(emptyList))
    }

    /** The list opened from the map switches back to the map. */
    @Test
    fun theListSwitchesBackToTheMap() {
        val host = shops(start(), null, mutableListOf())
        (host.childStack.value.active.instance as ShopsComponent.Child.Map).component.onResume()
        (host.childStack.value.active.instance as ShopsComponent.Child.List).component.switchToMap()
        assertTrue(host.childStack.value.active.instance is ShopsComponent.Child.Map)
    }

    /** The city picker's close button returns to the list. */
    @Test
    fun theCityPickerClosesBackToTheList() {
        val host = shops(start(), null, mutableListOf())
        (host.childStack.value.active.instance as ShopsComponent.Child.Map).component.onResume()
        (host.childStack.value.active.instance as ShopsComponent.Child.List).component.openCityChooser()
        (host.childStack.value.active.instance as ShopsComponent.Child.CityChoosing).component.dismiss()
        assertTrue(host.childStack.value.active.instance is ShopsComponent.Child.List)
    }
}
