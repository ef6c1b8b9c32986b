/*
 * Drives the quick product sheet built by the component factory's getTelviDexPresenter. The tests
 * set the offer and product ids on the sheet directly and wait for the flows it derives from
 * server data. With one volume, the offer goes into the cart on its own and the banner then leads
 * to the cart; a tracked add-to-cart event reports one unit. With twoVolumeState, a second stub
 * server is started and the sheet offers both volumes; the tests switch volume through the
 * component or through the composed dialog before adding to the cart. twoVolumeState at the end
 * builds that state from the bundled seed data.
 */
package telvidex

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
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import stubserver.ShopData
import stubserver.ShopServer
import stubserver.ShopState
import authtest.AuthTestKoin
import cart2.CartButtonState
import app.message.domain.SnackbarMessage
import catalog2.OfferId
import catalog2.ProductId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import messages.MessageService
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
import com.google.gson.Gson
import tracker.TechTracker

/**
 * The quick product sheet: the main component picks an offer from a list, the sheet loads
 * it from the stub server and, as it has a single volume, puts it in the cart with the added-to-cart
 * card; the cart button then sends the user to the cart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TelviDexTest {

    // The stub server and the app's Koin modules as App.onCreate starts them (AppMetrica too).
    private val fixture = AuthTestKoin()
    /**
     * The Koin graph starts when the test class is instantiated; JUnit makes a new instance for
     * each test.
     */
    private val koin = fixture.start()

    @After
    fun stop() = fixture.stop()

    /**
     * Passes a 50 ms step to the fixture's awaitTrue, along with the condition to wait for.
     */
    private fun idleUntil(done: () -> Boolean) = fixture.awaitTrue(Duration.ofMillis(50), done)

    @Test
    fun theChosenOfferGoesToTheCartFromTheSheet() {
        val outputs = mutableListOf<TelviDexComponent.Output>()
        // Built on an already resumed lifecycle. It is cast to the real class to reach its state
        // fields and flows.
        val sheet = koin.get<ComponentFactory>().getTelviDexPresenter(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        ) { outputs += it } as RealTelviDexComponent

        val messages = mutableListOf<SnackbarMessage>()
        // The Unconfined dispatcher appends each message on the thread that emits it, so no looper
        // step is needed before messages can be checked.
        CoroutineScope(Dispatchers.Unconfined).launch { koin.get<MessageService>().observe().collect { messages += it } }

        // As the main component's updateProductSelection does.
        sheet.isExpanded.value = true
        sheet.variantId.value = OfferId(101)
        sheet.skuId.value = ProductId(101)

        // With a single volume the sheet adds the offer on its own. The wait covers both the count
        // reaching 1 and the banner switching to InCart.
        idleUntil { sheet.cartCountFlow().value == 1 && sheet.bannerFlow().value is CartButtonState.InCart }
        assertEquals("Miss Dior, парфюмерная вода 50 мл", sheet.productDetailsFlow().value.data!!.name)
        idleUntil { messages.any { it is SnackbarMessage.ShowCard } }

        // Passing the current banner back to setBanner acts as pressing the cart button. That
        // press must emit GoToCart and nothing else.
        sheet.setBanner(sheet.bannerFlow().value!!)
        assertEquals(listOf(TelviDexComponent.Output.Click.GoToCart), outputs)
    }

    @Test
    fun theAddToCartEventCountsTheOneUnitAdded() {
        // The tracker's sent list is copied under its own lock and each entry's second part is
        // parsed as JSON. Only entries whose et field is ADD_TO_CART are kept.
        fun adds() = synchronized(TechTracker.apiClient.getApiClient().sent) { TechTracker.apiClient.getApiClient().sent.toList() }
            .map { Gson().toJsonTree(it.second).asJsonObject }.filter { it["et"].asString == "ADD_TO_CART" }
        // The tracker client is reached through TechTracker, not through the Koin graph. Events
        // from earlier tests may remain, so only events after this count are considered.
        val before = adds().size
        val sheet = koin.get<ComponentFactory>().getTelviDexPresenter(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        ) {} as RealTelviDexComponent
        sheet.variantId.value = OfferId(101)
        sheet.skuId.value = ProductId(101)
        idleUntil { adds().size > before }
        // The newest add-to-cart event carries a deltaQuantity of 1 in the first element of its
        // add_to_cart array.
        assertEquals(1f, adds().last()["add_to_cart"].asJsonArray[0].asJsonObject["deltaQuantity"].asFloat)
    }

    /** The shop with a second volume of the same line, so the sheet opens to choose one. */
    private fun twoVolumeServer(): ShopServer {
        // A second server starts with the state from twoVolumeState.
        val server = ShopServer(twoVolumeState()).start()
        // The base-URL property is set to the second server's address. This is the same property
        // shopRetrofit sets before calling ApiBaseUrl.resolve.
        System.setProperty(ShopServer.BASE_URL_PROPERTY, server.baseUrl)
        return server
    }

    @Test
    fun switchingToTheSecondVolumeLoadsItsOfferAndPutsItInTheCart() {
        val server = twoVolumeServer()
        // The finally block stops the extra server even when an assertion fails.
        try {
            val sheet = koin.get<ComponentFactory>().getTelviDexPresenter(
                DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            ) {} as RealTelviDexComponent
            sheet.variantId.value = OfferId(101)
            sheet.skuId.value = ProductId(101)
            // Both volumes must be loaded before one of them can be picked.
            idleUntil { sheet.productDetailsFlow().value.data?.volumes?.size == 2 }
            val second = sheet.productDetailsFlow().value.data!!.volumes.single { it.value == "100 мл" }

            // The chosen volume's offer loads under its own key: it stays loading until the main
            // looper's clock has moved on past the replica's minimum loading time, as idleUntil does.
            sheet.onChangeVolume(second)
            // 111 is the id of the product that twoVolumeState adds.
            idleUntil { sheet.productDetailsFlow().value.data?.offerId == OfferId(111) }
            assertEquals("Miss Dior, парфюмерная вода 100 мл", sheet.productDetailsFlow().value.data!!.name)
            // The selected volume now points at the second offer.
            assertEquals(second.offerId, sheet.selectedVolumeFlow().value?.offerId)
            // Pressing the banner adds the second offer. The cart count goes from 0 to 1, since
            // this test adds nothing before.
            sheet.setBanner(sheet.bannerFlow().value!!)
            idleUntil { sheet.cartCountFlow().value == 1 }
            assertTrue(sheet.bannerFlow().value is CartButtonState.InCart)
        } finally {
            server.stop()
        }
    }

    @Test
    fun theSheetOffersTheVolumesAndPutsTheSelectedOneInTheCart() {
        val server = twoVolumeServer()
        try {
            val sheet = koin.get<ComponentFactory>().getTelviDexPresenter(
                DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            ) {} as RealTelviDexComponent
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            // TelviDexUi shows the sheet in a dialog, so its semantics are read from the dialog's
            // window rather than the activity's.
            activity.setContent { ThemeWrapper(false) { TelviDexUi(sheet) } }
            sheet.variantId.value = OfferId(101)
            sheet.skuId.value = ProductId(101)

            // Returns an empty list until a dialog exists, so the waits below simply keep polling.
            fun nodes() = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::semanticsNodes).orEmpty()
            fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }
            idleUntil { nodes().any { text(it) == "100 мл" } }
            val texts = nodes().map(::text)
            // The product title is expected in capitals, together with its brand, price and first
            // volume.
            assertTrue(texts.toString(), texts.containsAll(listOf("MISS DIOR, ПАРФЮМЕРНАЯ ВОДА 50 МЛ", "Dior", "12 900 ₽", "50 мл")))

            // The deepest clickable that holds the label.
            fun click(label: String) = nodes().last { n -> n.config.contains(SemanticsActions.OnClick) && all(n).any { text(it) == label } }
                .config[SemanticsActions.OnClick].action!!.invoke()
            // The second volume's chip shows that offer in the sheet (it stays on the first one while loading).
            click("100 мл")
            idleUntil { sheet.productDetailsFlow().value.data?.offerId == OfferId(111) && nodes().any { text(it) == "MISS DIOR, ПАРФЮМЕРНАЯ ВОДА 100 МЛ" } }
            assertTrue(nodes().map(::text).toString(), nodes().any { text(it) == "MISS DIOR, ПАРФЮМЕРНАЯ ВОДА 100 МЛ" })
            // The cart button is the list's last item.
            nodes().first { it.config.contains(SemanticsActions.ScrollToIndex) }.config[SemanticsActions.ScrollToIndex].action!!.invoke(2)
            // The button shows the banner's title in capitals.
            val title = sheet.bannerFlow().value!!.title.toString(activity).uppercase()
            idleUntil { nodes().any { text(it) == title } }
            click(title)
            idleUntil { sheet.cartCountFlow().value == 1 }
            assertTrue(sheet.bannerFlow().value is CartButtonState.InCart)
            assertEquals(1, sheet.cartCountFlow().value)
        } finally {
            server.stop()
        }
    }

    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order walk of the semantics tree, each node before its children.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}

/** The seed with Miss Dior in a second volume, so the sheet offers a choice. */
internal fun twoVolumeState(): ShopState {
    // The seed is read from the resource path on the classpath. The !! fails at once if the
    // resource is missing.
    val seed = ShopServer.json.parseToJsonElement(
        ShopState::class.java.getResourceAsStream("/stubserver/shop-data.json")!!.readBytes().decodeToString(),
    ).jsonObject
    // The added product has id 111, vendor code MD-100, a volume of 100 мл and a stock of 2.
    val extra = ShopServer.json.parseToJsonElement(
        """{"id":111,"code":"miss-dior-100","name":"Miss Dior, парфюмерная вода 100 мл","brand":"christian_dior",
        "category":"zhenskaya-parfyumeriya","price":16900,"vendorCode":"MD-100","stock":2,"volume":"100 мл"}""",
    )
    // The added product is appended after the seed's products, leaving their order unchanged.
    val products = JsonArray(seed["products"]!!.jsonArray + extra)
    // Adding the pair to the seed map replaces its products entry and keeps every other key. The
    // result is decoded with ShopData's serializer.
    return ShopState(ShopServer.json.decodeFromJsonElement(ShopData.serializer(), JsonObject(seed + ("products" to products))))
}
