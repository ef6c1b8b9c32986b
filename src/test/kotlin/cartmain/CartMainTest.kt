/*
 * Exercises the cart tab's main child against the stub shop server, with a fresh Koin for each
 * test. Each test starts Koin in field initializers, may sign in with the code the server issues,
 * seeds the server's cart and builds the tab on a resumed lifecycle. Waits pump the main looper
 * and move its clock in 100 ms steps, so delayed sends go out. Checks compare the component's cart
 * with the server's state. Some tests also render Content in an activity and read texts or click
 * actions from the Compose semantics tree.
 */
package cartmain

import app.auth.AuthRepository
import app.di8.ComponentFactory
import authtest.AuthTestKoin
import cart.main.ShopActions
import cart.main.Content
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.theme.ThemeWrapper
import org.robolectric.Robolectric
import com.valnodor.mobileapp.features.orders.createCartComponent
import com.valnodor.mobileapp.features.orders.presentation.cart.CartComponent
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ShopService
import catalog2.FavoriteJobLauncher
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import app.message.domain.SnackbarMessage
import app.resources.ResourceResolver
import messages.MessageService
import app.errors.ErrorHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The cart tab's main screen, the Cart tab built through
 * createCartComponent against the stub shop server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CartMainTest {

    private val env = AuthTestKoin()
    /**
     * Koin starts as the test instance is created. JUnit builds one instance per test, so each
     * test gets its own server state and graph, torn down by stop.
     */
    private val koin = env.start()
    private val phone = "79990000030"
    /**
     * The server's state is keyed by this plus-prefixed form of the phone, for carts, codes and
     * favourites alike.
     */
    private val owner = "+$phone"
    /**
     * Every request the tab emits to its parent lands here in order, so tests can assert exact
     * sequences and clear the list between phases.
     */
    private val outputs = mutableListOf<CartComponent.Request>()

    @After
    fun stop() = env.stop()

    /** Also moves the main looper's clock on, for the delay before an amount is sent. */
    private fun idleUntil(done: () -> Boolean) = env.awaitTrue(Duration.ofMillis(100), done)

    /**
     * Blocks until login completes. The code issued by the first call is read back from the stub
     * server's state and passed to loginByConfirmationCode.
     */
    private fun signIn() = runBlocking {
        val auth = koin.get<AuthRepository>()
        auth.requestConfirmationCode(phone, "captcha-token")
        auth.loginByConfirmationCode(phone, env.server.state.codeFor(owner)!!, true)
    }

    /** The Cart tab as the main screen creates it, on its main child. */
    private fun cartMain(): ShopActions {
        // The lifecycle is resumed before the component sees it, so loading begins at once.
        val tab = koin.get<ComponentFactory>().createCartComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
        ) { outputs += it }
        return (tab.childStack.value.active.instance as CartComponent.Child.Main).component
    }

    /** As a product card adds it, before the cart screen opens. */
    private fun addAsGuest(id: Long, amount: Int) {
        // The flag is set by a coroutine on the main dispatcher. That coroutine only runs while
        // idleUntil pumps the main looper.
        var added = false
        MainScope().launch { koin.get<ShopService>().setUserCard(OfferId(id), ProductId(id), amount); added = true }
        idleUntil { added }
    }

    /**
     * The cart is read from the recommendations state's data and stays null until that state has
     * loaded.
     */
    private fun ShopActions.cart() = getRecommendationsState().value.data?.cart
    /**
     * Maps each product id to its amount, for example {101=1, 109=2}. A wait can then hold out for
     * exactly the lines the server holds.
     */
    private fun ShopActions.amounts() = cart()?.products?.associate { it.productId.value to it.amount }

    @Test
    fun theCartShowsItsItemsTotalsAndRecommendations() {
        signIn()
        env.server.state.setItem(owner, 101, 1)
        env.server.state.setItem(owner, 109, 2)
        val component = cartMain()

        // One unit of 101 and two of 109 give 3 selected units. They also give a total of 12900 +
        // 2 × 890 = 14680.
        idleUntil { component.amounts() == mapOf(101L to 1, 109L to 2) }
        val cart = component.cart()!!
        assertEquals(listOf("Dior", "Maybelline"), cart.products.map { it.name })
        assertEquals(3, cart.selectedProductAmount)
        assertEquals(Money(MoneyAmount(12900 + 2 * 890, 0)), cart.orderDetails.totalAmount)
        assertTrue(component.getRecommendationsState().value.data!!.popularProducts.isNotEmpty())
        assertTrue(component.getOrderState().value)

        // The cart screen shows the server's lines and its total.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { Content(component) } }
        // Runs pending main-looper work so the composition exists before its semantics tree is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Texts come from the unmerged tree of every Compose root under the decor view. Each text
        // node is therefore seen on its own rather than merged into its parent.
        val shown = composeRoots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(shown.toString(), "Dior" in shown && "Maybelline" in shown)
        // The line's name is its brand (the cart's mapping): shown once, above the product's own name.
        assertEquals(shown.toString(), 1, shown.count { it == "Dior" })
        assertTrue(shown.toString(), Money(MoneyAmount(12900 + 2 * 890, 0)).toString() in shown)
    }

    /**
     * Walks the view tree depth-first. A RootForTest is returned without looking inside it, and
     * any other leaf view contributes nothing.
     */
    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens a semantics node and all its descendants in pre-order.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    @Test
    fun anEmptyCartsRecommendationsAreCardsThatOpenTheirProduct() {
        // No sign-in here: the guest's empty cart still gets popular products to show as cards.
        val tab = koin.get<ComponentFactory>().createCartComponent(DefaultComponentContext(LifecycleRegistry().apply { resume() })) { outputs += it }
        val component = (tab.childStack.value.active.instance as CartComponent.Child.Main).component
        idleUntil { component.getRecommendationsState().value.data?.popularProducts?.isNotEmpty() == true }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { Content(component) } }
        shadowOf(Looper.getMainLooper()).idle()
        val price = Money(MoneyAmount(12900, 0)).toString()
        // The target is the first clickable node whose subtree shows the price 12900 as text.
        // Invoking its click action should move the tab's stack to product details.
        composeRoots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { n -> n.config.contains(SemanticsActions.OnClick) && all(n).any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == price } } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { tab.childStack.value.active.instance is CartComponent.Child.ProductDetails }
    }

    @Test
    fun aFavouriteMarkedOnACartCardReachesTheServerAndIsRolledBackWhenTheRequestFails() {
        signIn()
        env.server.state.setItem(owner, 101, 1)
        env.server.state.setItem(owner, 109, 1)
        val component = cartMain()
        idleUntil { component.amounts() != null }
        fun favourites() = component.cart()!!.products.filter { it.isFavorite }.map { it.productId.value }

        // The heart on a card marks the product at once and sends favorite-products:add.
        val launcher = koin.get<FavoriteJobLauncher>()
        // The wait needs three things: the server's favourites, the card's own flag, and the
        // launcher's in-flight set being empty again.
        component.onFavoriteCardProductIconCLick(ProductId(101), true)
        idleUntil { 101L in env.server.state.favorites(owner) && favourites() == listOf(101L) && launcher.stateFlow.value.isEmpty() }

        // The server goes away: the mark on 109 is taken back when its request fails.
        env.server.stop()
        component.onFavoriteCardProductIconCLick(ProductId(109), true)
        // This is read before any idling. The launcher already holds 109 in its in-flight set as
        // soon as the tap is handled.
        assertEquals(setOf(ProductId(109)), launcher.stateFlow.value)
        idleUntil { launcher.stateFlow.value.isEmpty() }
        // After the failure, 109 is no longer shown as a favourite and the server still holds only
        // 101.
        assertEquals(listOf(101L), favourites())
        assertEquals(setOf(101L), env.server.state.favorites(owner).toSet())
    }

    @Test
    fun aSecondFavouriteTapWhileTheFirstIsSentKeepsTheProductInProgress() {
        // Uses its own launcher, not the one from Koin. Each block waits 60 s, and idle() does not
        // move the looper's clock, so both launches stay pending and the set holds 101 once.
        val launcher = FavoriteJobLauncher()
        launcher.safeLaunch(ProductId(101), koin.get<ErrorHandler>()) { delay(60_000) }
        shadowOf(Looper.getMainLooper()).idle()
        launcher.safeLaunch(ProductId(101), koin.get<ErrorHandler>()) { delay(60_000) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf(ProductId(101)), launcher.stateFlow.value)
    }

    @Test
    fun aProductAddedFromAListComesIntoTheCart() {
        signIn()
        val cart = koin.get<ShopService>()
        // The product is added through ShopService the way a product list adds it. The server's
        // cart is confirmed before the screen is built.
        MainScope().launch { cart.setUserCard(OfferId(104), ProductId(104), 1) }
        idleUntil { env.server.state.cart(owner).items == mapOf(104L to 1) }

        val component = cartMain()
        idleUntil { component.amounts() == mapOf(104L to 1) }
    }

    @Test
    fun quantitiesRemovalSelectionAndClearingReachTheServer() {
        signIn()
        env.server.state.setItem(owner, 101, 1)
        env.server.state.setItem(owner, 109, 2)
        val component = cartMain()
        idleUntil { component.amounts() != null }

        // selectProduct on 109 raises its amount on the server from 2 to 3. selectCategory on 101
        // then drops that line, which leaves {109=3}.
        component.selectProduct(ProductId(109))
        idleUntil { env.server.state.cart(owner).items[109L] == 3 }
        component.selectCategory(ProductId(101))
        idleUntil { 101L !in env.server.state.cart(owner).items }
        idleUntil { component.amounts() == mapOf(109L to 3) }

        // Unchecking 109 removes it from the server's selected set, and the one remaining line
        // shows isSelected false.
        component.onProductCheckBoxClick(ProductId(109), false)
        idleUntil { 109L !in env.server.state.cart(owner).selected }
        idleUntil { component.cart()?.products?.single()?.isSelected == false }
        // The screen's progress overlay goes away once the selection is sent.
        idleUntil { !component.getProductSelectionProgress().value }

        // The select-all box checks everything, then, with everything checked, unchecks it.
        component.refreshPage()
        // The first refreshPage call selects 109 again and getUserState turns true. The second
        // call, with everything selected, empties the server's selected set and turns it false.
        idleUntil { 109L in env.server.state.cart(owner).selected && component.getUserState().value }
        component.refreshPage()
        idleUntil { env.server.state.cart(owner).selected.isEmpty() && !component.getUserState().value }

        // Clearing asks first; its confirm button deletes the cart.
        component.setRefreshing(false)
        // After setRefreshing(false), the banner events hold a dialog as their child. Invoking its
        // confirm button empties the cart both on the server and on screen.
        val dialog = component.getBannerEvents().getState().value.child!!.instance
        dialog.confirmButton.action()
        idleUntil { env.server.state.cart(owner).items.isEmpty() && component.cart()?.products?.isEmpty() == true }
    }

    @Test
    fun aPromoCodeGivesItsDiscountAndARefusedCodeShowsTheServersError() {
        signIn()
        env.server.state.setItem(owner, 104, 1)
        val component = cartMain()
        idleUntil { component.amounts() != null }

        // With null, the code is taken from the input control's text, as the upper-cased code in
        // the error shows. A refused code leaves the discount at 0.
        component.getPromoCodeInputControl().setText("nope")
        component.onPromoCodeConfirmClick(null)
        idleUntil { component.cart()?.promoCode?.error != null }
        assertEquals("Промокод NOPE не найден", component.cart()!!.promoCode.error)
        assertEquals(Money(MoneyAmount(0)), component.cart()!!.orderDetails.totalDiscount)
        // The cart screen's promo code field, with the server's message.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { Content(component) } }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = composeRoots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(shown.toString(), "Промокод NOPE не найден" in shown)

        // An explicit argument is sent instead of the field text. The accepted code comes back
        // upper-cased, with a discount of 1380, and the field is rewritten to match.
        component.onPromoCodeConfirmClick("winter10")
        idleUntil { component.cart()?.promoCode?.code == "WINTER10" && component.cart()?.promoCode?.error == null }
        assertEquals(Money(MoneyAmount(1380, 0)), component.cart()!!.orderDetails.totalDiscount)
        assertEquals("WINTER10", component.getPromoCodeInputControl().text.value)

        // Clearing leaves an empty code in the app and no promo code at all on the server.
        component.onClearPromoCodeClick()
        idleUntil { component.cart()?.promoCode?.code == "" }
        assertEquals(null, env.server.state.cart(owner).promoCode)
    }

    @Test
    fun tappingTheActivePromoAgainTakesItOffTheCart() {
        signIn()
        env.server.state.setItem(owner, 104, 1)
        val component = cartMain()
        idleUntil { component.amounts() != null }
        // The code is applied first; the wait also needs getSnackbarEvents back at false before
        // the second call takes the code off again.
        component.changeActivePromo("winter10")
        idleUntil { component.cart()?.promoCode?.code == "WINTER10" && !component.getSnackbarEvents().value }

        component.changeActivePromo("winter10")
        idleUntil { component.cart()?.promoCode?.code == "" }
        // Whatever is still in flight lands before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Thread.sleep(500)
        idleUntil { !component.getSnackbarEvents().value }
        assertEquals(null, env.server.state.cart(owner).promoCode)
        assertEquals("", component.getCartState().value)
    }

    @Test
    fun theCountAndCheckoutGoByTheCartAndAGuestIsSentToSignIn() {
        // As a guest, onOrderClick emits AuthRequested at once, with no idling and nothing sent to
        // the server.
        addAsGuest(105, 1)
        val guest = cartMain()
        idleUntil { guest.amounts() == mapOf(105L to 1) }
        guest.onOrderClick()
        assertEquals(listOf<CartComponent.Request>(CartComponent.Request.AuthRequested), outputs.toList())
        outputs.clear()

        signIn()
        env.server.state.setItem(owner, 105, 2)
        var count: Int? = null
        // The short count is forced from the server and must read 2 before the signed-in component
        // is built.
        MainScope().launch { count = koin.get<ShopService>().getShortCartCount().getData(forceRefresh = true) }
        idleUntil { count == 2 }
        val component = cartMain()
        idleUntil { component.amounts() == mapOf(105L to 2) }
        component.onOrderClick()
        // Signed in, the click needs the cart round trip before OrderPlacementRequested appears.
        idleUntil { outputs.isNotEmpty() }
        assertEquals(listOf<CartComponent.Request>(CartComponent.Request.OrderPlacementRequested), outputs.toList())
        outputs.clear()

        // Over the order limit (each line within its stock), checkout is refused with the limit's message.
        env.server.state.setItem(owner, 101, 5)
        // These lines join the two units of 105 already in the cart. The wait also needs
        // getOrderState to fall to false before the click is made.
        env.server.state.setItem(owner, 102, 3)
        env.server.state.setItem(owner, 103, 8)
        val over = cartMain()
        idleUntil { over.amounts()?.get(103L) == 8 && !over.getOrderState().value }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { Content(over) } }
        // Here the click opens a dialog instead of emitting a request. That dialog's decor view is
        // searched for the limit message, with 15000000 formatted as Money.
        over.onOrderClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = composeRoots(ShadowDialog.getLatestDialog().window!!.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(shown.toString(), "Сумма заказа не должна превышать ${Money(MoneyAmount(15000000))}" in shown)
        assertTrue(outputs.isEmpty())
    }

    @Test
    fun aGuestsPromoCodeAndAnAmountOverTheStockAreRefusedWithAMessage() {
        val messages = mutableListOf<SnackbarMessage>()
        // Collection starts before any action, so no message published later is missed.
        MainScope().launch { koin.get<MessageService>().observe().collect { messages += it } }
        addAsGuest(105, 2)
        val component = cartMain()
        idleUntil { component.amounts() == mapOf(105L to 2) }

        // A guest gets a message and the code is not sent.
        component.onPromoCodeConfirmClick("winter10")
        // The guest's promo attempt yields a message. removeAt(0) takes it out, so the later
        // single() sees only the stock message.
        idleUntil { messages.isNotEmpty() }
        assertEquals(SnackbarMessage.ShowMessage(ResourceResolver.resolve(2131951759)), messages.removeAt(0))
        var code: String? = null
        // The basket is forced from the server; an empty code there shows the guest's code was
        // never sent.
        MainScope().launch { code = koin.get<ShopService>().observeBasket().getData(forceRefresh = true).promoCode.code }
        idleUntil { code != null }
        assertEquals("", code)

        // Bleu de Chanel has 2 in stock: a third is refused before anything is sent.
        component.selectProduct(ProductId(105))
        // Asking for a third unit of 105, above its stock of 2, yields a message and leaves the
        // amount at 2.
        idleUntil { messages.isNotEmpty() }
        assertEquals(SnackbarMessage.ShowMessage(ResourceResolver.resolve(2131951760)), messages.single())
        assertEquals(mapOf(105L to 2), component.amounts())
    }
}
