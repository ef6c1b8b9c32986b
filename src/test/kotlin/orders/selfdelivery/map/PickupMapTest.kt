package orders.selfdelivery.map

import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepository
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import app.network.ApiServiceFactory
import catalog2.CityDataSource
import catalog2.FavoriteJobLauncher
import catalog2.FavoriteRepository
import checkouttest.CheckoutFixture
import com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery.RealSelfDeliveryComponent
import com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery.SelfDeliveryComponent
import com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery.SelfDeliveryComponent.SelfDeliveryAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 2: the pickup map shows the city's shops from checkout data; a search that matches none
 * shows none; choosing a shop selects shop pickup on the server, and taking it hands the point on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PickupMapTest {
    private val fixture = CheckoutFixture().apply {
        val city = cities(city("Москва"))
        // The cart's favourites, from the catalog module that is still left out of the build.
        koin.loadModules(listOf(module {
            single<CityDataSource> { city }
            single { FavoriteJobLauncher() }
            single { get<ApiServiceFactory>().createService(FavoriteProductsApi::class.java) }
            single { FavoriteProductsRepositoryImpl(get(), get(), get(), get(), get(), get()) } binds
                arrayOf(FavoriteProductsRepository::class, FavoriteRepository::class)
        }))
    }

    @After
    fun stop() = fixture.stop()

    @Test
    fun cityShopsShownSearchedChosenAndTaken() {
        val actions = mutableListOf<SelfDeliveryAction>()
        // Built as the checkout flow's child factory builds it.
        val parent = RealSelfDeliveryComponent(fixture.componentContext(), fixture.factory) { actions += it }
        val map = (parent.stack.value.active.instance as SelfDeliveryComponent.Child.Map).component
        fixture.awaitMain { map.mapUpdates.value.data != null }
        val moscow = fixture.city("Москва").cityFias
        val shops = fixture.server.state.data.shops.filter { it.city == moscow }
        val points = map.mapUpdates.value.data!!.pickupPointContent.pickupPoints
        assertEquals(shops.map { it.code }, points.map { it.id.value })
        assertTrue(points.all { it.isShop })

        // The harmless mistake: a misspelt street finds no point, and clearing the search shows all again.
        map.searchInput.onTextChanged("Тверскяа")
        fixture.awaitMain { map.mapUpdates.value.data!!.pickupPointContent.pickupPoints.isEmpty() }
        map.clearSearch()
        fixture.awaitMain { map.mapUpdates.value.data!!.pickupPointContent.pickupPoints.size == points.size }

        val point = points.first()
        map.selectPickupPoint(point)
        fixture.awaitMain { fixture.server.state.cart(fixture.owner).deliveryMethod != null && !map.isLoading.value }
        assertEquals(2, fixture.server.state.cart(fixture.owner).deliveryMethod) // shop pickup
        assertEquals(1, fixture.server.state.cart(fixture.owner).items[fixture.product.id])

        map.onPickupClick(point)
        fixture.awaitMain { actions.isNotEmpty() }
        assertEquals(point, (actions.single() as SelfDeliveryAction.SelfDeliveryChosen).delivery.pickupPoint)
    }
}
