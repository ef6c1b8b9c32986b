package com.valnodor.mobileapp.features.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di8.ComponentFactory
import app.ui.theme.ThemeWrapper
import app.errors.ErrorHandler
import app.news2.WebNewsInfo
import app.orders.events.HomeActions
import authtest.AuthTestKoin
import buttons.ButtonOption
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.home.presentation.ClubRequested
import com.valnodor.mobileapp.features.home.presentation.DeliveryRequested
import com.valnodor.mobileapp.features.home.presentation.GiftCardsRequested
import app.orders.events.Screen
import com.valnodor.mobileapp.features.home.presentation.HomeComponent
import com.valnodor.mobileapp.features.home.presentation.MyOrdersRequested
import com.valnodor.mobileapp.features.home.presentation.ProductDetailsRequested
import com.valnodor.mobileapp.features.home.presentation.ProductsWithDiscountRequested
import com.valnodor.mobileapp.features.home.presentation.RealHomeComponent
import com.valnodor.mobileapp.features.home.presentation.SearchRequested
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import org.robolectric.annotation.Config

/**
 * The Home tab as the main screen builds it (createHomeComponent through ComponentFactory), its
 * main screen the stack's first child, against the stub shop server, for a guest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeTabTest {

    private val env = AuthTestKoin()
    private val koin = env.start()
    private val outputs = mutableListOf<HomeComponent.Output>()
    private val home = koin.get<ComponentFactory>().createHomeComponent(
        DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        onOutput = { outputs += it },
    )

    @After
    fun stop() = env.stop()

    private fun active() = home.childStack.value.active.instance

    private fun loadedMain(): HomeActions {
        val main = (active() as HomeComponent.Child.Main).component
        main.onLoad()
        env.idleUntil { main.pagedProducts.value.data != null }
        return main
    }

    @Test
    fun aGuestSeesTheFeedFromTheServerAndRefreshesIt() {
        val main = loadedMain()

        // The guest's city comes from the server once the city sheet has detected it.
        assertEquals("Москва", main.header.value.name)
        assertEquals(listOf("Новинки парфюмерии", "Скидки на макияж"), main.brands.value.map { it.title })
        assertEquals(
            listOf("Miss Dior, парфюмерная вода 50 мл", "Idôle, парфюмерная вода 50 мл"),
            main.featured.value.map { it.name },
        )
        assertEquals(listOf("Мастер-класс по макияжу", "Дни ароматов"), main.marks.value!!.events.map { it.title })
        assertEquals("Dior", main.brandAd.value!!.title)

        main.onRefresh()
        assertTrue(main.isRefreshing.value)
        env.idleUntil { !main.isRefreshing.value }
        assertFalse(main.isRefreshing.value)
        assertEquals(2, main.featured.value.size)

        // A guest can't keep favourites: the feed keeps the product unmarked and asks for sign-in.
        var signInAsked = false
        koin.get<ErrorHandler>().authorizationFlow.onEach { signInAsked = true }.launchIn(main.coroutineScope)
        val product = main.featured.value.first()
        main.onFavoriteChanged(product.offerId.value, true)
        env.idleUntil { signInAsked }
        assertTrue(signInAsked)
        assertFalse(main.featured.value.first().isFavorite)
    }

    @Test
    fun aBannerTapGoesUpWithItsLink() {
        val main = loadedMain()
        val banner = main.brands.value.first()

        main.onBannerClick(banner)

        val clicked = outputs.single() as HomeComponent.Output.BannerClicked
        assertEquals("app://catalog/parfyumeriya", clicked.banner.url)
    }

    @Test
    fun shortcutsGoUpAsTheirOutputs() {
        val main = loadedMain()
        val product = main.featured.value.first()

        main.onSearchClick()
        main.onOrdersClick()
        main.onGiftCardClick()
        main.onEffect(ButtonOption.Discounts("Скидки"))
        main.onLogin()
        main.onCitySelected()
        main.onBrandsClick()
        main.onDeliveryClick()
        main.onClubClick()
        main.onProductClick(product.offerId, product.productId, null, null, null)

        assertEquals(
            listOf(
                SearchRequested, MyOrdersRequested, GiftCardsRequested, ProductsWithDiscountRequested,
                HomeComponent.Output.AuthRequested, HomeComponent.Output.CityChoosingRequested,
                HomeComponent.Output.BrandDetailsRequested(main.brandAd.value!!.brandCode),
                DeliveryRequested, ClubRequested,
                ProductDetailsRequested(product.offerId, product.productId, null, null, null),
            ),
            outputs,
        )
    }

    @Test
    fun eventsOpenOnTheHomeStackAndBackReturnsToTheFeed() {
        val main = loadedMain()
        val event = WebNewsInfo("Мастер-класс по макияжу", "https://store.example/events/spring-masterclass")

        main.onEventClick(event)
        assertEquals(
            listOf(RealHomeComponent.ChildConfig.Main, RealHomeComponent.ChildConfig.Events(event)),
            home.childStack.value.items.map { it.configuration },
        )
        assertTrue(active() is HomeComponent.Child.Events)

        home.handleBack()
        assertTrue(active() is HomeComponent.Child.Main)

        // The events list alone, from the home buttons.
        main.onEffect(ButtonOption.GarmeLix("События"))
        assertEquals(RealHomeComponent.ChildConfig.Events(), home.childStack.value.active.configuration)
        assertTrue(outputs.isEmpty())
    }

    @Test
    fun theHomeTabShowsTheServersFeed() {
        val main = loadedMain()
        // The header's spinners run forever: frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { Screen(main) } }
        frames()

        // The city header and the first banner's title, from the server.
        val top = texts(activity.window.decorView)
        assertTrue(top.toString(), "Ваш город: Москва" in top)
        assertTrue(top.toString(), main.brands.value.first().title in top)

        // Further down: the discounted products.
        val list = nodes(activity.window.decorView).first { SemanticsActions.ScrollToIndex in it.config }
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(3)
        frames()
        // The first discounted product's card: its name in capitals, brand, price and old price.
        assertEquals(
            listOf("Список товаров", main.featured.value.first().name.uppercase(), "Dior", "12 900 ₽", "14 500 ₽"),
            texts(activity.window.decorView).take(5),
        )
    }

    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun texts(view: View) =
        nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
