package com.valnodor.mobileapp.features.content.presentation.shops

import app.di8.ComponentFactory
import authtest.AuthTestKoin
import catalog.di.createShopsComponent
import catalog2.City
import catalog2.CityDataSource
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
 * Find a store (job 8), built as Home and Profile build it through createShopsComponent: the map
 * with every shop, the list of the city's shops, a shop's details.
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
    fun mapListAndAShopsDetails() {
        val koin = start()
        val data = env.server.state.data
        val city = data.shops.first().city
        koin.get<CityDataSource>().selectedCity.value = City.moscow.copy(cityFias = city)
        val outputs = mutableListOf<ShopsComponent.ShopsIntent>()
        val host = shops(koin, null, outputs)

        // The map opens first, with every shop.
        val map = (host.childStack.value.active.instance as ShopsComponent.Child.Map).component
        val pins = await { map.locationFlow.value.data }
        assertEquals(data.shops.map { it.code }.sorted(), pins.map { it.code.value }.sorted())

        // To the list: the shops of the chosen city.
        map.onResume()
        val list = (host.childStack.value.active.instance as ShopsComponent.Child.List).component
        val shops = listed(list)
        val cityShops = data.shops.filter { it.city == city }
        assertEquals(cityShops.map { it.name }.sorted(), shops.map { it.name }.sorted())

        // A shop's details.
        list.onShopClick(shops.first().code)
        val details = (host.childStack.value.active.instance as ShopsComponent.Child.Details).component
        val shop = await { details.state.value.data }
        assertEquals(shops.first().address, shop.address)
        assertTrue(outputs.isEmpty())
    }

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
}
