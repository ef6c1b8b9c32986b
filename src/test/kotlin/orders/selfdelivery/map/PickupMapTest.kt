package orders.selfdelivery.map

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import java.time.Duration
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepository
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import app.network.ApiServiceFactory
import catalog2.CityDataSource
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import order_placement.MapFrameCoordinate
import catalog2.FavoriteJobLauncher
import catalog2.FavoriteRepository
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.theme.ThemeWrapper
import checkouttest.CheckoutFixture
import com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery.SelfDeliveryScreen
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The pickup map shows the city's shops from checkout data; a search that matches none
 * shows none; choosing a shop selects shop pickup on the server and opens its sheet, which shows
 * each of the order's goods readable and scrolls; taking it hands the point on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PickupMapTest {
    private val fixture = CheckoutFixture().apply {
        val city = cities(city("Москва"))
        server.state.setItem(owner, server.state.data.products.filter { it.stock > 0 }[1].id, 1)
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
        // The pickup screen, as checkout shows it: its title and filters; the opened search lists
        // the points by name, and a tap on one selects it.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { SelfDeliveryScreen(parent) } }
        fixture.awaitMain { "Пункты выдачи" in fixture.texts(screen.get()) }
        assertTrue("Магазины" in fixture.texts(screen.get()))
        map.onSelectedPickupDismissed()
        fixture.awaitMain { point.name in fixture.texts(screen.get()) }
        fixture.click(screen.get(), point.name)
        fixture.awaitMain { fixture.server.state.cart(fixture.owner).deliveryMethod != null && !map.isLoading.value }
        assertEquals(2, fixture.server.state.cart(fixture.owner).deliveryMethod) // shop pickup
        assertEquals(1, fixture.server.state.cart(fixture.owner).items[fixture.product.id])

        // The point's sheet: each of the order's goods is drawn readable, and the sheet scrolls to the last.
        val details = ShadowDialog.getLatestDialog().window!!.decorView
        val names = fixture.server.state.cart(fixture.owner).items.keys.map { id -> fixture.server.state.data.products.first { it.id == id }.name }
        fun title(name: String) = semantics(details).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == name } }
        assertTrue(names.size == 2 && names.all { name ->
            mutableListOf<TextLayoutResult>().also { title(name).config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().layoutInput.style.color.alpha == 1f
        })
        semantics(details).first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, 10_000f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(title(names.last()).boundsInRoot.height > 0f)

        // The sheet about an order that can't be placed as it stands (the component never opens
        // it itself; app/cart/DialogScreen): its message, and a button that closes it.
        map.aboutUnavailableOrderDialog.setResult(Unit)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        val ok = semantics(sheet.window!!.decorView).first { node -> SemanticsActions.OnClick in node.config && "ОК" in texts(node) }
        assertTrue("Товар недоступен для заказа" in semantics(sheet.window!!.decorView).flatMap(::texts))
        ok.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(sheet.isShowing)

        screen.pause().stop().destroy()
        map.onPickupClick(point)
        fixture.awaitMain { actions.isNotEmpty() }
        assertEquals(point, (actions.single() as SelfDeliveryAction.SelfDeliveryChosen).delivery.pickupPoint)
    }

    @Test
    fun switchedCityShowsItsShops() {
        val parent = RealSelfDeliveryComponent(fixture.componentContext(), fixture.factory) { }
        val map = (parent.stack.value.active.instance as SelfDeliveryComponent.Child.Map).component
        fun shops() = map.mapUpdates.value.data?.pickupPointContent?.pickupPoints?.map { it.id.value }
        fixture.awaitMain { shops() == listOf("msk-tverskaya", "msk-arbat") }
        fixture.koin.get<CityDataSource>().selectedCity.value = fixture.city("Санкт-Петербург")
        fixture.awaitMain { shops() == listOf("spb-nevsky") }
        // Zoomed in on a part of Petersburg with no shop; back in Moscow its frame no longer applies.
        fun at(lat: Double, lng: Double) = GeoCoordinate(lat, lng)
        map.onFrameCoordinateChanged(MapFrameCoordinate(at(59.6, 30.1), at(59.6, 30.0), at(59.5, 30.1), at(59.5, 30.0), null), 11f)
        fixture.awaitMain { shops() == emptyList<String>() }
        fixture.koin.get<CityDataSource>().selectedCity.value = fixture.city("Москва")
        fixture.awaitMain { shops() == listOf("msk-tverskaya", "msk-arbat") }
    }

    private fun semantics(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { semantics(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun texts(node: SemanticsNode): List<String> =
        all(node).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
}
