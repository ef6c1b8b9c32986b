package app.orders.events

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di8.ComponentFactory
import app.ui.theme.ThemeWrapper
import authtest.AuthTestKoin
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.R
import com.valnodor.mobileapp.features.home.createHomeComponent
import com.valnodor.mobileapp.features.home.presentation.BeautyServicesRequested
import com.valnodor.mobileapp.features.home.presentation.GiftCardsRequested
import com.valnodor.mobileapp.features.home.presentation.HomeComponent
import com.valnodor.mobileapp.features.home.presentation.MyOrdersRequested
import com.valnodor.mobileapp.features.home.presentation.ProductsWithDiscountRequested
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import app.device.DeviceIdSource
import catalog2.CategoryCode
import kotlinx.coroutines.runBlocking
import com.google.gson.Gson
import tracker.TechTracker

/**
 * The home feed's items (homeScreenContent, as the Home screen's list lays them out, without the
 * header whose spinners never settle) on the Home tab's main component, built as the main screen
 * builds it, against the stub server: the orders, shortcut, personal-offers, collections and gift
 * card blocks show (and the beauty services), the slide on show sends its impression, and their
 * taps (the brand block's, the brands chip's and the banner list's see-all too) go up as the tab's outputs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeFeedItemsTest {

    private val env = AuthTestKoin()
    // The guest viewed a product before.
    private val koin = env.start().also { env.server.state.markViewed(runBlocking { it.get<DeviceIdSource>().getDeviceId().value }, 108) }
    private val outputs = mutableListOf<HomeComponent.Output>()
    private val home = koin.get<ComponentFactory>().createHomeComponent(
        DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        onOutput = { outputs += it },
    )

    @After
    fun stop() = env.stop()

    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    @Test
    fun feedItemsShowAndTheirTapsGoUp() {
        val main = (home.childStack.value.active.instance as HomeComponent.Child.Main).component
        main.onLoad()
        env.awaitTrue { main.pagedProducts.value.data != null && main.featured.value.isNotEmpty() && main.viewedProducts.value.isNotEmpty() }

        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            ThemeWrapper(false) {
                // The states as the Home screen's list collects them; one order makes the orders block show.
                val orders = remember { mutableStateOf(listOf<Any>("order")) }
                val none = remember { mutableStateOf(emptyList<Any>()) }
                val banners = main.brands.collectAsState()
                val single = main.singleBanner.collectAsState()
                val featured = main.featured.collectAsState()
                val selected = main.selectedOffer.collectAsState()
                val brandAd = main.brandAd.collectAsState()
                val recent = main.recent.collectAsState()
                val slider = main.sliderBanners.collectAsState()
                val club = main.clubContent.collectAsState()
                val marks = main.marks.collectAsState()
                val collections = main.wishlist.collectAsState()
                val lists = List(3) { rememberLazyListState() }
                // Tall enough for every block to be laid out (a lazy list composes only what it shows).
                LazyColumn(Modifier.requiredHeight(8000.dp)) {
                    homeScreenContent(
                        banners, main, orders, single, featured, selected, none, brandAd, lists[0], recent,
                        slider, lists[1], club, marks, collections, lists[2],
                    )
                }
            }
        }
        val nodes = { roots(activity.window.decorView).flatMap { all(it) } }
        val ordersLabel = activity.getString(R.string.my_orders_title).uppercase()
        // The shortcut's label says what it opens.
        val discounts = "Скидки"
        val service = "Бесплатная диагностика кожи"
        env.idleUntil(Duration.ofMillis(50)) { nodes().any { ordersLabel in texts(it) } && nodes().any { service in texts(it) } }
        val shown = nodes().flatMap { texts(it) }
        assertTrue(shown.toString(), listOf(ordersLabel, discounts, service, "Парфюмерия").all { it in shown })
        // The viewed product's card follows the block's title.
        val viewed = shown.drop(shown.indexOf(activity.getString(R.string.home_viewed_products_title))).take(5)
        assertTrue(viewed.toString(), "Hypnôse, тушь для ресниц".uppercase() in viewed)
        // The slide on show sends its impression.
        assertTrue(TechTracker.apiClient.getApiClient().sent.any { Gson().toJsonTree(it.second).asJsonObject["et"].asString == "AD_IMP" })

        // The innermost clickable that holds the label.
        fun click(label: String) {
            val node = nodes().last { n -> SemanticsActions.OnClick in n.config && all(n).any { label in texts(it) } }
            node.config[SemanticsActions.OnClick].action!!()
            shadowOf(Looper.getMainLooper()).idle()
        }
        click(ordersLabel)
        click(discounts)
        click("Парфюмерия")
        click("Бренды")
        // The banner list's see-all (the feed's first).
        var seeAll = nodes().first { "СМОТРЕТЬ ВСЕ" in texts(it) }
        while (SemanticsActions.OnClick !in seeAll.config) seeAll = seeAll.parent!!
        seeAll.config[SemanticsActions.OnClick].action!!()
        // The brand block: the one tappable element that holds two of its products.
        val brand = nodes().last { n -> SemanticsActions.OnClick in n.config && listOf("J'adore, парфюмерная вода 100 мл", "Sauvage, туалетная вода 100 мл").all { p -> all(n).any { p in texts(it) } } }
        brand.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(
                MyOrdersRequested, ProductsWithDiscountRequested, HomeComponent.Output.CategoryRequested(CategoryCode("parfyumeriya")),
                HomeComponent.Output.BrandsListRequested, BeautyServicesRequested, HomeComponent.Output.BrandDetailsRequested(main.brandAd.value!!.brandCode)),
            outputs,
        )
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
