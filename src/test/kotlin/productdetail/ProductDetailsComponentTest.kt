/*
 * Each test starts AuthTestKoin's shop server and Koin modules together with an extra module of
 * two definitions: a TrackingCallback that records event names and a ShopService that forwards to
 * the CartRepository but records sendBasketEvent calls. Components come from ComponentFactory
 * extensions with a resumed LifecycleRegistry, and the tests wait on their state flows through
 * idleUntil, which hands a 50 ms step to fixture.awaitTrue. Screens are composed in a Robolectric
 * ComponentActivity and driven by invoking semantics actions found by walking views down to
 * Compose roots. Results are read from the server's state, the collected outputs, the recorded
 * names, the event list reached through j_2.d and TechTracker's sent requests.
 */
package productdetail

import authtest.AuthTestKoin
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.di8.ComponentFactory
import app.productdetail.CartButtonState
import app.productdetail.ProductStyle
import app.auth.AuthRepository
import app.product3.Opinion
import catalog.di.createAllReviewsComponent
import catalog.di.createReviewsGalleryComponent
import app.pager.ProductReviewGalleryComponent
import app.product3.ReviewId
import app.review.ReviewListActions
import review.ReviewFilter
import review.ReviewSorting
import catalog2.BrandCode
import app.productdetails.DeliveryResponse
import catalog2.BooleanFlag
import com.useinsider.insider.j_2
import catalog2.Money
import catalog2.OfferId
import catalog2.ProductId
import catalog2.Profile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import catalog2.MoneyAmount
import catalog2.ShopService
import catalog2.ShortCart
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.pause
import com.arkivanov.essenty.lifecycle.resume
import app.product3.ProductVolume
import app.catalog.components.createProductDetailsComponent
import me.brabebex.replica.single.currentState
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import analytics3.AnalyticsEvent
import com.google.gson.Gson
import org.koin.dsl.module
import tracker.TechTracker
import veltanix.TrackingCallback
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.semantics.SemanticsNode
import app.product3.DeliveryInfo.DeliveryType
import catalog2.VendorCode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.theme.ThemeWrapper
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The product page: the product from the stub shop server, its volume chosen and put
 * in the cart through the cart service; an unknown product id loads nothing; an unavailable
 * favourite offers the mail subscription, its link is shared, and the store map, delivery info
 * and brand go to the parent; all its reviews, filtered, sorted and voted on, with the offer's cart button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductDetailsComponentTest {

    // The stub server and the program's Koin modules as App.onCreate starts them.
    private val fixture = AuthTestKoin()
    private val server = fixture.server
    // The analytics events, as the app's trackers get them.
    private val tracked = mutableListOf<String>()
    // The basket events the cart service is asked to send, the rest of it as the program has it.
    private val basketEvents = mutableListOf<String>()
    /**
     * The two definitions below are what the assertions on tracked and basketEvents rely on; the
     * rest of the graph is whatever fixture.start sets up.
     */
    private val koin = fixture.start(module {
        // Names are appended in arrival order and duplicates are kept, which is why one test
        // counts item_view rather than testing membership.
        single<TrackingCallback> { object : TrackingCallback { override fun handleEvent(event: AnalyticsEvent) { tracked += event.name } } }
        // Class delegation: every ShopService member forwards to the CartRepository resolved once
        // here, except sendBasketEvent, which only records its four arguments joined by spaces (a
        // null prints as "null"). For example, 101, "query", "source", "0" records "101 query
        // source 0".
        single<ShopService> { object : ShopService by get<app.cart2.CartRepository>() { override suspend fun sendBasketEvent(productId: Long, placement: String?, listName: String?, position: String?) { basketEvents += "$productId $placement $listName $position" } } }
    })
    /**
     * Each sent entry's second element is turned into a JSON tree with Gson and its "et" field is
     * read, in send order; an entry without "et" makes this throw.
     */
    private fun techEvents() = TechTracker.apiClient.getApiClient().sent.map { Gson().toJsonTree(it.second).asJsonObject["et"].asString }

    @After
    fun stop() = fixture.stop()

    // The page keeps loading for at least 700 ms: the main looper's clock has to move.
    private fun idleUntil(done: () -> Boolean) = fixture.awaitTrue(Duration.ofMillis(50), done)

    /**
     * Requests a confirmation code, then logs in with the code the server state holds for
     * "+phone"; !! fails if the server issued none.
     */
    private fun signIn(phone: String) {
        val auth = koin.get<AuthRepository>()
        // Runs on Dispatchers.IO and is polled through idleUntil rather than joined, so the test
        // thread keeps advancing the main looper while the calls are in flight.
        val signedIn = CoroutineScope(Dispatchers.IO).async {
            auth.requestConfirmationCode(phone, "captcha-token")
            auth.loginByConfirmationCode(phone, server.state.codeFor("+$phone")!!, true)
        }
        idleUntil { signedIn.isCompleted }
    }

    /**
     * Each call makes its own resumed LifecycleRegistry unless the caller passes one to pause and
     * resume; only the product id and the output callback vary, and the other hints are null.
     */
    private fun productPage(productId: Long, onOutput: (Any?) -> Unit = {}, lifecycle: LifecycleRegistry = LifecycleRegistry().apply { resume() }) = koin.get<ComponentFactory>().createProductDetailsComponent(
        DefaultComponentContext(lifecycle),
        onOutput = onOutput,
        productId = productId,
        maybeProductId = null,
        image = null,
        brandName = null,
        productName = null,
        animationInfo = null,
    )

    @Test
    fun theProductIsShownAndItsVolumeGoesToTheCart() {
        val component = productPage(101)

        idleUntil { component.products.value.data != null }
        val product = component.products.value.data!!
        assertEquals("Miss Dior, парфюмерная вода 50 мл", product.name)
        // Compares the raw amount held in the server's data, with no formatting involved.
        assertEquals(Money(MoneyAmount(1290000)), product.price)
        assertEquals("MD-50", component.vendorCode)
        // Its delivery options from offers/logistic: in stock, so every shop of the chain reserves it.
        idleUntil { component.deliveryInfo.value.data != null }
        // The last field equals the number of shops in the server data, per the comment above.
        assertEquals(DeliveryResponse(true, true, true, true, false, server.state.data.shops.size), component.deliveryInfo.value.data)
        // A Dior product takes the brand's own page style.
        idleUntil { component.style.value == ProductStyle.Dior }
        // The cart button must reach AddInCart before a volume is added.
        idleUntil { component.styleSelection.value is CartButtonState.AddInCart }

        // single() also asserts that exactly one volume is labelled "50 мл".
        component.onItemSelected(product.volumes.single { it.value == "50 мл" })
        component.onAddToCart()

        idleUntil { component.styleSelection.value is CartButtonState.InCart }
        // The short cart as baskets:set-item answered it, once the optimistic amount is committed.
        val shortCart = koin.get<ShopService>().observeCart()
        // Waits until the server's answer has replaced the optimistic change, so the products read
        // next come from baskets:set-item rather than from the local guess.
        idleUntil { shortCart.currentState.data?.optimisticUpdates?.isEmpty() == true }
        // One line: the product, quantity 1.
        assertEquals(listOf(ShortCart.ProductAmount(product.productId, 1)), shortCart.currentState.data!!.value.products)
        assertEquals(false, component.loading.value)
        // The add reaches analytics, the marketing SDK, the tracking SDK and EvroTor, as the quick sheet's does.
        idleUntil { server.state.trackedEvents.any { it.kind == "addToBasket" && it.detail == "${product.productId.value}" } }
        // The whole list is the failure message, so a miss shows every name that did arrive.
        assertTrue(tracked.toString(), "add_to_cart" in tracked)
        assertTrue(j_2.d.events.any { it.name == "product_add_to_cart" })
        // ADD_TO_CART must be among all requests sent through TechTracker's client.
        assertTrue("ADD_TO_CART" in techEvents())
    }

    @Test
    fun theAddToCartActionSendsTheProductsBasketEvent() {
        val component = productPage(101)
        idleUntil { component.products.value.data != null }
        val productId = component.products.value.data!!.productId

        // Called directly, without the page; the component's own sendBasketEvent reaches the
        // overriding ShopService.
        kotlinx.coroutines.runBlocking { component.productAddToCartAction(productId, "query", "source", "0") }

        // Exactly one entry means the service was asked once, with the query, source and position
        // passed straight through.
        assertEquals(listOf("${productId.value} query source 0"), basketEvents)
    }

    @Test
    fun aShownProductIsReportedAsVisitedOnceWithItsBrandAndVendorCode() {
        // j_2.d.events and TechTracker's sent list are reached statically and keep entries from
        // earlier tests in the same JVM, so only what comes after these counts is examined.
        val events = j_2.d.events.size
        val sent = techEvents().size
        val component = productPage(101)

        idleUntil { j_2.d.events.drop(events).any { it.name == "product_detail_visited" } }
        // single() asserts that exactly one visit was reported since the baseline.
        val visit = j_2.d.events.drop(events).single { it.name == "product_detail_visited" }
        assertEquals(
            mapOf("product_name" to "Miss Dior, парфюмерная вода 50 мл", "brand_name" to component.products.value.data!!.brand.name, "vendor_code" to "MD-50"),
            visit.parameters,
        )
        // The view reaches analytics and the tracking SDK too, as the quick sheet's does.
        assertEquals(2, tracked.count { it == "item_view" })
        // Exactly one tech request, START_VIEW, was sent since the baseline.
        assertEquals(listOf("START_VIEW"), techEvents().drop(sent))
        // The product page hides the tab bar while no amount is being sent.
        assertEquals(false, koin.get<BooleanFlag>().flagView.value)
    }

    @Test
    fun aVolumeChosenAfterThePageCameBackIsReportedAsVisitedOnce() {
        val events = j_2.d.events.size
        val lifecycle = LifecycleRegistry().apply { resume() }
        val component = productPage(101, lifecycle = lifecycle)
        // The first visit carries vendor code MD-50.
        idleUntil { j_2.d.events.drop(events).any { it.name == "product_detail_visited" && it.parameters["vendor_code"] == "MD-50" } }
        // Pausing and resuming the page's lifecycle comes before the volume change.
        lifecycle.pause()
        lifecycle.resume()
        // A volume with offer 102, built here; the server's data gives it vendor code JA-100.
        component.onItemSelected(ProductVolume(OfferId(102), "100 мл", null, true))
        fun visits() = j_2.d.events.drop(events).count { it.name == "product_detail_visited" && it.parameters["vendor_code"] == "JA-100" }
        idleUntil { visits() > 0 }
        // Ten more 50 ms steps (500 ms of looper time) after the first JA-100 visit, so a late
        // duplicate report would be counted.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertEquals(1, visits())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title is measured as drawn
    fun thePageShowsTheLoadedProduct() {
        val component = productPage(101)
        // By the time the cart button is AddInCart the product data is read with !!, so a page
        // without data fails here.
        idleUntil { component.styleSelection.value is CartButtonState.AddInCart }
        val product = component.products.value.data!!

        // The page as the cart's and the catalog's ProductDetails child draws it.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { ProductDetailContent(component) } }
        shadowOf(Looper.getMainLooper()).idle()
        // Texts are captured while the activity lives; the assertions below run after it is
        // destroyed.
        val shown = texts(screen.get().window.decorView)
        // The page's list starts under the kit's toolbar: 16 dp around its 24 dp back and share icons.
        val list = semanticsNodes(screen.get().window.decorView).first { it.config.contains(SemanticsActions.ScrollToIndex) }
        // 16 + 24 + 16 = 56 dp; boundsInRoot is in pixels, so it is scaled by density (56 px at
        // density 1, 112 px at 2).
        assertEquals(56f * screen.get().resources.displayMetrics.density, list.boundsInRoot.top)
        screen.pause().stop().destroy()
        // in on a List<String> checks for an element equal to the string, not a substring, so each
        // value must be a whole text node.
        assertTrue(shown.toString(), "Miss Dior, парфюмерная вода 50 мл" in shown)
        // The brand must appear upper-cased and the price as Money.toString renders it.
        assertTrue(shown.toString(), product.brand.name.uppercase() in shown && product.price.toString() in shown)
        assertTrue(shown.toString(), "50 мл" in shown && shown.any { it.equals("В корзину", ignoreCase = true) })
    }

    @Test
    fun aNormalStylePageShowsTheOldPrice() {
        // Another brand than Dior's (whose own style shows no old price): the page's price block has both.
        val component = productPage(107)
        // Waits for both the Normal style and the loaded product before the screen is composed.
        idleUntil { component.style.value == ProductStyle.Normal && component.products.value.data != null }
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { ProductDetailContent(component) } }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(screen.get().window.decorView)
        screen.pause().stop().destroy()
        // Both strings must be whole text nodes, character for character.
        assertTrue(shown.toString(), "9 800 ₽" in shown && "10 900 ₽" in shown)
    }

    @Test
    fun thePageShowsDeliveryAndReviewsAndItsLinksGoToTheParent() {
        val outputs = mutableListOf<Any?>()
        val component = productPage(101, outputs::add)
        // cartStatus carries the reviews summary here, as read below.
        idleUntil { component.deliveryState.value.data != null && component.cartStatus.value.data != null && component.styleSelection.value != null }
        // In stock: reserved in a shop, delivered by courier and express, in the customer's city (Moscow while none is chosen).
        val delivery = component.deliveryState.value.data!!
        // Exactly one ReserveInStore entry, and it is available.
        assertEquals(listOf(true), delivery.deliveryTypes.filterIsInstance<DeliveryType.ReserveInStore>().map { it.available })
        assertEquals(3, delivery.deliveryTypes.size)
        assertEquals("Москва", delivery.city.name)
        // The reviews summary: the product's three reviews, newest first.
        val summary = component.cartStatus.value.data!!
        assertEquals(listOf("r-3", "r-2", "r-1"), summary.reviews.map { it.reviewId.id })
        // Three reviews in all: the summary's total matches the three ids listed.
        assertEquals(3, summary.totalAmount)

        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { ProductDetailContent(component) } }
        shadowOf(Looper.getMainLooper()).idle()
        // Read again on each call because scrolling and clicks recompose the tree.
        fun all() = semanticsNodes(screen.get().window.decorView)
        fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }
        // The page is a lazy list: each item is composed once scrolled to.
        fun scrollTo(label: String): SemanticsNode? {
            // The lazy list is the node that has ScrollToIndex; it is looked up once per search.
            val list = all().first { it.config.contains(SemanticsActions.ScrollToIndex) }
            for (index in 0 until 20) {
                // Checked before each scroll, so an item already on screen is returned without
                // moving. Of the clickable nodes whose subtree has a text equal to the label,
                // ignoring case, the last in pre-order is taken, which for nested clickables is
                // the innermost.
                all().lastOrNull { n -> n.config.contains(SemanticsActions.OnClick) && nodes(n).any { text(it).equals(label, ignoreCase = true) } }?.let { return it }
                // Scrolls to indices 0 to 19 in turn, running the looper after each so the newly
                // reached item is composed.
                list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Not found within 20 scrolls; click() then throws with every non-empty text on
            // screen.
            return null
        }
        fun click(label: String) {
            // The error lists what was visible, to show how far the scrolling got.
            val node = scrollTo(label) ?: throw AssertionError("no link $label in ${all().map(::text).filter { it.isNotEmpty() }}")
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }
        // "Show all" volumes opens the quick sheet, which lists every volume and shade.
        click("Показать все (${component.products.value.data!!.volumes.size})")
        // The six clicks from "Показать все" to the review text each hand one event to the parent,
        // in the order asserted at the end.
        click("Забронировать в магазине")
        // After scrolling to the reserve button, the courier, express and city labels are composed
        // as well.
        assertTrue(all().map(::text).containsAll(listOf("Курьером", "Экспресс-доставка", "Москва")))
        click("Москва")
        click("О доставке")
        click("Войдите, чтобы получить бонусы")
        // The first review's own text is its link to all reviews.
        click(summary.reviews.first().review)
        // The two cards on screen show their authors (the newest hides hers).
        assertTrue(listOf("Покупатель", "Мария").all { name -> all().single { text(it) == name }.size.width > 0 })
        // The summary's share of reviews that recommend the product.
        assertTrue(all().map(::text).containsAll(listOf("${summary.recommendedPercent}%", "рекомендуют")))
        screen.pause().stop().destroy()
        // One output per click, in click order: show all volumes, reserve in a shop, the city,
        // delivery info, sign-in for bonuses, the first review.
        assertEquals(
            listOf(
                ProductDetailsController.ScreenEvent.TelviDexRequested(OfferId(101), component.products.value.data!!.productId, null, null, null),
                ProductDetailsController.ScreenEvent.ShopsMapRequested(OfferId(101)),
                ProductDetailsController.ScreenEvent.CityDeliveryChoosingRequested,
                ProductDetailsController.ScreenEvent.OnDeliveryInfoRequested,
                ProductDetailsController.ScreenEvent.AuthRequested,
                ProductDetailsController.ScreenEvent.AllReviewsRequested(VendorCode("MD-50"), summary.reviews.first().reviewId, OfferId(101)),
            ),
            outputs,
        )
    }

    /**
     * Collects every unmerged semantics node of each Compose root under the view, in pre-order.
     */
    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Same walk as semanticsNodes, keeping only the Text values.
     */
    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order: the node, then each child's subtree in order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @Test
    fun relatedAndSimilarProductsAreCardsThatOpenTheirPageAndTakeAFavourite() {
        val phone = "79990000004"
        // Signed in first so that the favourite set below is stored for this phone's profile on
        // the server.
        signIn(phone)
        val outputs = mutableListOf<Any?>()
        val component = productPage(101, outputs::add)
        // The products most put in baskets with it; an unavailable one also has its alternatives.
        idleUntil { (component.deliveryOptions.value.data?.size ?: 0) >= 4 }
        val unavailable = productPage(110)
        idleUntil { unavailable.similarProducts.value.isNotEmpty() }
        // Product 110 is out of stock and has exactly one alternative, 106; the available product
        // 101 has none.
        assertEquals(listOf(106L), unavailable.similarProducts.value.map { it.productId.value })
        assertTrue(component.similarProducts.value.isEmpty())

        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { ProductDetailContent(component) } }
        shadowOf(Looper.getMainLooper()).idle()
        fun all() = semanticsNodes(screen.get().window.decorView)
        // The first clickable node in pre-order (the outermost one) whose subtree has a text
        // starting with "J'ADORE".
        fun card() = all().firstOrNull { n -> n.config.contains(SemanticsActions.OnClick) && nodes(n).any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text.startsWith("J'ADORE") } } }
        for (index in 0 until 20) {
            if (card() != null) break
            // runCatching lets the loop go on if the list node is missing or the scroll fails at
            // this index; card()!! below fails if the card never appeared.
            runCatching { all().first { it.config.contains(SemanticsActions.ScrollToIndex) }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index) }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The related products are shown under this section title.
        assertTrue(texts(screen.get().window.decorView).contains("Популярные товары"))
        card()!!.config[SemanticsActions.OnClick].action!!.invoke()
        screen.pause().stop().destroy()
        // Only the card's click reached the parent: it opens product 102 with its offer id and no
        // other hints.
        assertEquals(listOf(ProductDetailsController.ScreenEvent.OtherProductDetailsRequested(OfferId(102), ProductId(102), null, null, null)), outputs)

        // A card's heart goes to the server and shows on the card.
        component.setFavorite(102, true)
        // Waits until the server lists 102 among this phone's favourites.
        idleUntil { 102L in server.state.favorites("+$phone") }
        // The same related card now shows as favourite in the component's list.
        assertTrue(component.deliveryOptions.value.data!!.first { it.productId.value == 102L }.isFavorite)
    }

    @Test
    fun anUnknownProductLoadsNothing() {
        // An id absent from the server's data.
        val component = productPage(999_999)

        // Waits for loading to end with an error message; the page then has neither a product nor
        // a cart button state.
        idleUntil { !component.products.value.loading && component.products.value.errorMessage != null }
        assertNull(component.products.value.data)
        assertNull(component.styleSelection.value)
    }

    @Test
    fun anUnavailableFavouriteSubscribesToMailAndTheOtherActionsGoToTheParent() {
        val phone = "79990000003"
        signIn(phone)
        val outputs = mutableListOf<Any?>()
        val component = productPage(110, outputs::add)
        // The profile must be a full one and the subscription state loaded before the out-of-stock
        // action is used.
        idleUntil {
            component.products.value.data != null && component.profileFlow.value.data is Profile.FullProfile &&
                component.subscriptionFlow.value.data != null
        }
        // Out of stock: no shop reserves it and it is not delivered.
        idleUntil { component.deliveryInfo.value.data != null }
        // All flags false and zero shops.
        assertEquals(DeliveryResponse(false, false, false, false, false, 0), component.deliveryInfo.value.data)

        // The page's out-of-stock action adds the product to the favourites, which offers the mail.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { ProductDetailContent(component) } }
        shadowOf(Looper.getMainLooper()).idle()
        // The last clickable node in pre-order whose subtree has exactly this text, which for
        // nested clickables is the innermost.
        semanticsNodes(screen.get().window.decorView).last { n ->
            n.config.contains(SemanticsActions.OnClick) && nodes(n).any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Сообщить о поступлении" } }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // The dialog's state; its child is null while the dialog is closed.
        val dialog = component.marketingMailState.getState()
        idleUntil { dialog.value.child != null }
        // The dialog opens with both flags false.
        assertEquals(ProductDetailsController.MarketingMailDialogState(false, false), dialog.value.child!!.instance)

        // The page shows the subscription dialog; without an email on the profile the consent box
        // has to be ticked and an email typed.
        fun nodes() = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::semanticsNodes).orEmpty()
        fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }
        // nodes() without an argument reads the latest dialog's tree, while nodes(n) is the
        // class's subtree walker; the match is the last clickable node whose subtree has a text
        // starting with the label.
        fun click(label: String) = nodes().last { n -> n.config.contains(SemanticsActions.OnClick) && nodes(n).any { text(it).startsWith(label) } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The first SetText node is the email field; SetText replaces its whole text.
        fun type(value: String) = nodes().first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        // Waits until the dialog's button is composed.
        idleUntil { nodes().any { text(it) == "Подписаться" } }
        // The first tap, before consent is ticked and before any email is typed.
        click("Подписаться")
        click("Я согласен")
        // An address with nothing after "@".
        type("anna@")
        click("Подписаться")
        // Thirty rounds of 50 ms looper time plus 20 ms of real sleep, so any background request
        // from the last tap has time to finish before the check.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        // With "anna@" the dialog stays open and the server's profile is not subscribed.
        assertTrue(dialog.value.child != null && !server.state.profile("+$phone").emailSubscription)
        type("anna@example.com")
        click("Подписаться")
        // With a full address the subscription goes through and the dialog closes.
        idleUntil { dialog.value.child == null }
        screen.pause().stop().destroy()
        val profile = server.state.profile("+$phone")
        assertTrue(profile.emailSubscription)
        // The typed address is stored on the server's profile.
        assertEquals("anna@example.com", profile.email)

        component.onShareClick()
        var shared: Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns from its queue, so the
        // first one found is kept through the elvis rather than read again.
        idleUntil { shared = shared ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; shared != null }
        // The shared text is the product's link for id 110.
        assertEquals("https://store.example/product/110", shared!!.getStringExtra(Intent.EXTRA_TEXT))
        component.onStoreMapClick()
        component.onDeliveryInfoClick()
        component.onBrandDetailsClick(component.products.value.data!!.brand.id)
        // outputs holds exactly these three events, so nothing earlier in this test, the notify
        // click included, was handed to the parent.
        assertEquals(
            listOf(
                ProductDetailsController.ScreenEvent.ShopsMapRequested(OfferId(110)),
                ProductDetailsController.ScreenEvent.OnDeliveryInfoRequested,
                ProductDetailsController.ScreenEvent.OnBrandDetailsRequested(BrandCode("maybelline"), false),
            ),
            outputs,
        )
    }

    @Test
    fun allReviewsAreFilteredSortedAndVotedOnAndTheOfferGoesToTheCart() {
        // Outputs are consumed with removeAt(0) as they are checked, and the rest is compared at
        // the end.
        val outputs = mutableListOf<Any?>()
        // As the catalog's and the cart's AllReviews child builds it.
        val list = koin.get<ComponentFactory>().createAllReviewsComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }), "MD-50", 101, "Miss Dior", outputs::add,
        )
        fun ids() = list.state.value.data?.items?.map { it.reviewId.id }
        idleUntil { ids() != null && list.offer.value.data != null }
        // Newest first, r-3 to r-1.
        assertEquals(listOf("r-3", "r-2", "r-1"), ids())
        // The facets offered: has photos, then five and four stars.
        assertEquals(listOf(ReviewFilter.HasPhotosFilter, ReviewFilter.RatingFilter(5), ReviewFilter.RatingFilter(4)), list.filters.value)
        // The sheet as the cart's and the catalog's AllReviews child draws it: the facets and the newest review.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { app.review.showComponentSheet(list) } }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(screen.get().window.decorView)
        // The facet labels and the newest review's text must each be a whole text node.
        assertTrue(shown.toString(), listOf("Все", "С фото", "★ 5", "Любимый аромат").all { it in shown })
        // A review's photo opens the gallery of all of them; its title opens the shown photo's review.
        fun tap(view: View, label: String) = semanticsNodes(view).first { n -> n.config.contains(SemanticsActions.OnClick) && nodes(n).any { label in (it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text }).joinToString() } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        tap(screen.get().window.decorView, "Review photo 1")
        screen.pause().stop().destroy()
        // Opening from a photo asks for the whole gallery, with the review, author and rating left
        // null.
        assertEquals(ReviewListActions.ReviewListEvent.GalleryRequested("MD-50", null, null, null), outputs.removeAt(0))
        // Built with the same null arguments as the request above.
        val gallery = koin.get<ComponentFactory>().createReviewsGalleryComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }), "MD-50", null, null, null, outputs::add,
        )
        val galleryScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        galleryScreen.get().setContent { ThemeWrapper(false) { app.pager.showScreen(gallery) } }
        // Waits until a text containing "★" has been composed.
        idleUntil { texts(galleryScreen.get().window.decorView).any { "★" in it } }
        tap(galleryScreen.get().window.decorView, "★")
        galleryScreen.pause().stop().destroy()
        // The shown photo belongs to r-3, whose author is Покупатель and whose rating is 5.
        assertEquals(ProductReviewGalleryComponent.Output.ReviewDetailsRequested(ReviewId("r-3"), "Покупатель", 5f), outputs.removeAt(0))

        list.onFilterClick(ReviewFilter.RatingFilter(5))
        // The five-star filter keeps r-3 and r-1.
        idleUntil { ids() == listOf("r-3", "r-1") }
        // Passing null clears the filter before the sort is changed.
        list.onFilterClick(null)
        list.onSortOrderSelected(ReviewSorting.RatingAscending)
        // Lowest rating first: r-2 comes first, and the two five-star reviews keep the order r-3,
        // r-1.
        idleUntil { ids() == listOf("r-2", "r-3", "r-1") }

        list.onOpinionClick(list.state.value.data!!.items.first { it.reviewId.id == "r-1" }, Opinion.LIKE)
        idleUntil { list.state.value.data!!.items.first { it.reviewId.id == "r-1" }.opinion == Opinion.LIKE }
        // single() also asserts that r-1 has exactly one vote on the server, a like.
        assertEquals("like", server.state.reviewVotes["r-1"]?.values?.single())

        list.onOfferButtonClick()
        // The first click adds the offer to the cart.
        idleUntil { list.isOfferAdded.value }
        // The second click, made once the offer is added, is the one that emits CartRequested; the
        // first emitted nothing, since outputs holds just the two events below.
        list.onOfferButtonClick()
        // Asks for the gallery opened at review r-3, with its author.
        list.onGalleryClick(list.state.value.data!!.items.first { it.reviewId.id == "r-3" }, "Покупатель")
        assertEquals(
            listOf(
                ReviewListActions.ReviewListEvent.CartRequested,
                ReviewListActions.ReviewListEvent.GalleryRequested("MD-50", "r-3", "Покупатель", 5f),
            ),
            outputs,
        )
    }

    @Test
    fun anAddToCartEventCarriesTheTimeZoneAndTheSdkVersionItIsGiven() {
        // Tracks directly with the TechTracker options from Koin (!! requires them to be set), no
        // second argument and version "2.0.0".
        analytics2.AddToCartList().track(koin.get<TechTracker>().options!!, null, "2.0.0")
        // The last ADD_TO_CART request among all sent, so earlier ones in the same JVM do not
        // matter.
        val request = TechTracker.apiClient.getApiClient().sent.map { Gson().toJsonTree(it.second).asJsonObject }
            .last { it["et"].asString == "ADD_TO_CART" }
        // tz is the JVM's default time zone id, and v is the version string passed in.
        assertEquals(java.util.TimeZone.getDefault().id, request["tz"].asString)
        assertEquals("2.0.0", request["v"].asString)
    }
}
