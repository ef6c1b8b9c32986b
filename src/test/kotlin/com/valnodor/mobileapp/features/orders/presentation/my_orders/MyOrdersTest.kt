package com.valnodor.mobileapp.features.orders.presentation.my_orders

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.order.ui.ContentLambda
import app.ui.theme.ThemeWrapper
import app.ui.utils.LoadableState
import com.valnodor.mobileapp.R
import org.junit.Assert.assertTrue
import com.arkivanov.decompose.router.stack.pop
import org.robolectric.Robolectric
import app.auth.AuthRepository
import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import app.network.ApiServiceFactory
import catalog2.FavoriteRepository
import app.crashlytics.CrashlyticsService
import app.di8.ComponentFactory
import app.di8.componentFactoryModule
import app.koin.modules.ReplicaModule
import app.order.ui2.MainComponent2
import app.order.ui2.OrderHeader
import app.orders.OrderId
import app.orders.OrderStatus
import appmodule.AppModule
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import core.CoreModule
import domain.DomainModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ShopServer
import java.time.Duration
import veltanix.TrackingCallback

/**
 * The order history as the profile hosts it (createMyOrdersComponent through the ComponentFactory,
 * the program's Koin modules), against the stub shop server, for a signed-in customer with one
 * placed order: the list, an order's details (and an unknown order), cancelling, repeating and
 * paying, and the order's products, favourited and opened.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyOrdersTest {

    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }
    private val phone = "79990000031"
    private val owner = "+$phone"

    // Firebase does not run under Robolectric: Crashlytics and analytics that keep nothing.
    private val host = module {
        single<Context> { RuntimeEnvironment.getApplication() }
        single<android.app.Application> { RuntimeEnvironment.getApplication() }
        single<CrashlyticsService> {
            object : CrashlyticsService {
                override fun setCustomKey(key: String, value: String) = Unit
                override fun recordException(exception: Exception) = Unit
                override fun log(message: String) = Unit
            }
        }
        single<TrackingCallback> { object : TrackingCallback { override fun handleEvent(event: analytics3.AnalyticsEvent) = Unit } }
        // The favourites entries of app/catalog/components/ModuleDefinition (still left out).
        single { get<ApiServiceFactory>().createService(FavoriteProductsApi::class.java) }
        single<FavoriteRepository> { FavoriteProductsRepositoryImpl(get(), get(), get(), get(), get(), get()) }
        single { catalog2.FavoriteJobLauncher() }
    }

    private val koin = startKoin {
        modules(
            componentFactoryModule, ReplicaModule.module, DomainModule.module, CoreModule.module,
            AppModule.module, host,
        )
    }.koin

    private val product = server.state.data.products.first { it.stock > 2 }
    private val outputs = mutableListOf<MyOrdersComponent.Output>()

    private val orderId: String = run {
        runBlocking {
            val auth = koin.get<AuthRepository>()
            auth.requestConfirmationCode(phone, "captcha-token")
            auth.loginByConfirmationCode(phone, server.state.codeFor(owner)!!, true)
        }
        server.state.setItem(owner, product.id, 2)
        server.state.placeOrder(owner, "2026-12-15T10:00:00Z").apply { paymentMethod = 2 }.id.toString()
    }

    private val component = koin.get<ComponentFactory>().createMyOrdersComponent(
        DefaultComponentContext(LifecycleRegistry().apply { resume() }),
    ) { outputs += it }

    @After
    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
        // What the closed screens and the stopped server still post runs here, not in the next test.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    private fun <T : Any> await(check: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun main() = (component.childStack.value.active.instance as MyOrdersComponent.Child.Main).component

    /** The order list once it holds the placed order (with its layout state). */
    private fun MainComponent2.loaded() = await {
        ordersState.value.data?.takeIf { main().state.value.containsKey(orderId) && it.offlineOrders.data != null }
    }

    @Test
    fun placedOrdersAreListedOnlinePageByPageBesideTheOfflinePurchases() {
        val main = main()
        val content = main.loaded()

        assertEquals(listOf(OrderId(orderId)), content.onlineOrders.data!!.orders.map { it.orderId })
        assertEquals(1, content.onlineOrders.data!!.totalCount)
        // The server's offline purchase, made at a shop.
        assertEquals("Арбат", content.offlineOrders.data!!.orders.single().offlineStore!!.name)
        // The pager opens on the online orders' tab; the offline purchases are the other one.
        assertEquals(MainComponent2.Tab.FIRST, main.selectedOrderTab)
        assertEquals(listOf(MainComponent2.Tab.FIRST, MainComponent2.Tab.SECOND), MainComponent2.Tab.entries)

        // Ten more orders fill a page of ten: the eleventh comes with the next page.
        repeat(10) {
            server.state.setItem(owner, product.id, 1)
            server.state.placeOrder(owner, "2026-12-15T11:00:00Z")
        }
        main.refreshCompleted()
        val firstPage = await { main.ordersState.value.data?.onlineOrders?.data?.takeIf { it.totalCount == 11 } }
        assertEquals(10, firstPage.orders.size)
        main.onLoadNext()
        val all = await { main.ordersState.value.data?.onlineOrders?.data?.orders?.takeIf { it.size > 10 } }
        assertEquals(server.state.orders(owner).map { OrderId(it.id.toString()) }, all.map { it.orderId })

        main.onToShopClick()
        assertEquals(MyOrdersComponent.Output.ToShopRequested, outputs.last())
    }

    @Test
    fun theOrderListShowsThePlacedOrderUnderItsTab() {
        // The pull's spinner animates without end: frames run only as the test's clock moves.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        val main = main()
        main.loaded()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent { ThemeWrapper(false) { OrderHeader(main) } }
        // The online order's card (app/bonus PaymentSection) titles it with its number.
        val title = controller.get().getString(R.string.order_number_fmt, orderId)
        val shown = await {
            texts((controller.get().window.decorView as ViewGroup).getChildAt(0)).takeIf { title in it }
        }
        // The tabs with their counts: one online order, one offline purchase.
        assertTrue(shown.toString(), controller.get().getString(R.string.active) in shown && shown.count { it == "(1)" } == 2)
        // A click on the order's row opens the order's details.
        val row = roots(controller.get().window.decorView).flatMap { all(it) }.first { node ->
            SemanticsActions.OnClick in node.config &&
                all(node).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } }
        }
        // An order the server added shows once the list is pulled down.
        server.state.setItem(owner, product.id, 1)
        server.state.placeOrder(owner, "2026-12-15T11:00:00Z")
        fun composeView(v: View): View? = if (v is RootForTest) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }
        val view = composeView(controller.get().window.decorView)!!
        val start = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = view.dispatchTouchEvent(
            android.view.MotionEvent.obtain(start, start + step * 16L, action, view.width / 2f, view.height / 3f + step * 30f, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, 0)
        (1..20).forEach { touch(android.view.MotionEvent.ACTION_MOVE, it) }
        touch(android.view.MotionEvent.ACTION_UP, 20)
        await { texts((controller.get().window.decorView as ViewGroup).getChildAt(0)).takeIf { "(2)" in it } }

        row.config[SemanticsActions.OnClick].action!!()
        await { component.childStack.value.active.instance as? MyOrdersComponent.Child.OrderDetails }
        controller.pause().stop().destroy()
    }

    @Test
    fun orderDetailsShowItsGoodsAndAnUnknownOrderAnError() {
        component.onOrderSelected(OrderId(orderId))
        val details = (component.childStack.value.active.instance as MyOrdersComponent.Child.OrderDetails).component
        val order = await { details.errorsFlow.value.data }
        assertEquals(listOf(product.name, product.name), order.products.map { it.name })
        assertEquals(OrderStatus.CreatedStatus::class, order.status::class)
        // MyOrdersScreen draws the details child: the order's number, its status and its product count.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent { ThemeWrapper(false) { MyOrdersScreen(component) } }
        val shown = await { texts((controller.get().window.decorView as ViewGroup).getChildAt(0)).takeIf { orderId in it } }
        assertTrue(shown.toString(), controller.get().getString(R.string.order_status_created) in shown &&
            controller.get().resources.getQuantityString(R.plurals.orders_plural_products, 2, 2) in shown)
        controller.pause().stop().destroy()

        component.onOrderSelected(OrderId("999999"))
        val unknown = (component.childStack.value.active.instance as MyOrdersComponent.Child.OrderDetails).component
        assertNotNull(await { unknown.errorsFlow.value.errorMessage })
        assertNull(unknown.errorsFlow.value.data)
    }

    @Test
    fun cancellingAnOrderCancelsItOnTheServer() {
        main().loaded()

        main().onDeleteConfirmClick(orderId)

        await { server.state.orders(owner).single().status.takeIf { it == "cancelled" } }
        await { outputs.takeIf { MyOrdersComponent.Output.ProductsAddedToCart in it } }
    }

    @Test
    fun repeatingAnOrderPutsItsGoodsBackIntoTheCart() {
        main().loaded()

        main().onRepeatOrderClick(orderId)

        await { server.state.cart(owner).items[product.id] }
        await { outputs.takeIf { MyOrdersComponent.Output.ProductsAddedToCart in it } }
        assertEquals("created", server.state.orders(owner).single().status)
    }

    @Test
    fun payingAnUnpaidOrderRequestsItsPaymentLink() {
        main().loaded()

        main().onPayClick(orderId)

        val request = await { outputs.filterIsInstance<MyOrdersComponent.Output.PaymentRequested>().firstOrNull() }
        assertEquals(OrderId(orderId), request.orderId)
        assertEquals(server.baseUrl + "pay/orders/$orderId", request.orderPaymentLinkDetails.paymentLink.url)
        assertEquals(orderId.toLong(), request.orderPaymentLinkDetails.paymentId!!.value)

        // On the order's screen: its pay-by time (half an hour after it was placed) has passed, so
        // repaying is turned off at once.
        component.onOrderSelected(OrderId(orderId))
        val details = (component.childStack.value.active.instance as MyOrdersComponent.Child.OrderDetails).component
        val order = await { details.errorsFlow.value.data }
        // The screen's payment buttons (in capitals): the order can be paid now or its payment changed.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { ContentLambda(details, mutableStateOf(LoadableState(data = order)), mutableStateOf(true))() } }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts((activity.window.decorView as ViewGroup).getChildAt(0))
        assertTrue(shown.toString(), activity.getString(R.string.order_pay_now_button).uppercase() in shown)
        assertTrue(shown.toString(), activity.getString(R.string.order_payment_secondary_action).uppercase() in shown)
        await { details.contactsFlow.value.takeIf { !it } }
    }

    @Test
    fun anOrderPaidOnItsPageShowsPaidInItsDetailsAndTheList() {
        server.state.setItem(owner, product.id, 1)
        val fresh = server.state.placeOrder(owner, java.time.Instant.now().toString()).apply { paymentMethod = 2 }.id.toString()
        main().loaded()
        component.onOrderSelected(OrderId(fresh))
        val details = (component.childStack.value.active.instance as MyOrdersComponent.Child.OrderDetails).component
        await { details.errorsFlow.value.data }
        assertTrue(details.contactsFlow.value)

        // The bank's page pays it and sends the customer back to the shop's site.
        val page = java.net.URL(server.baseUrl + "pay/orders/$fresh").openConnection() as java.net.HttpURLConnection
        page.instanceFollowRedirects = false
        assertEquals(302, page.responseCode)
        // The order's screen fetches its payment status each minute until it is paid; then repaying ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        await { details.errorsFlow.value.data?.paymentDetails?.payment?.status?.takeIf { it == app.orders.PaymentStatus.Payed } }
        await { details.contactsFlow.value.takeIf { !it } }

        // Back on the list, it is loaded again and no longer waits for the payment.
        (component as RealMyOrdersComponent).stack.pop()
        await { main().ordersState.value.data?.onlineOrders?.data?.orders?.find { it.orderId.value == fresh }?.takeIf { !it.waitForPayment } }
    }

    @Test
    fun anOrderPaidWhileListedIsLoadedAgainAsPaid() {
        server.state.setItem(owner, product.id, 1)
        val fresh = server.state.placeOrder(owner, java.time.Instant.now().toString()).apply { paymentMethod = 2 }.id.toString()
        val main = main()
        main.loaded()
        // The first order's pay-by time has passed: its repay countdown ended its polling.
        assertEquals(false, (main as app.order.ui2.RealMainMyOrdersComponent).orderCache[orderId]?.isActive)
        main.refreshCompleted()
        // Listed, with no load still running: a refresh during a load joins it and gets its older answer.
        await { main.ordersState.value.data?.onlineOrders?.takeIf { !it.isLoading() }?.data?.orders?.find { it.orderId.value == fresh } }
        val page = java.net.URL(server.baseUrl + "pay/orders/$fresh").openConnection() as java.net.HttpURLConnection
        page.instanceFollowRedirects = false
        assertEquals(302, page.responseCode)
        // The list fetches the payment status of an order awaiting it each minute; paid, the list loads again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        await { main.ordersState.value.data?.onlineOrders?.data?.orders?.find { it.orderId.value == fresh }?.takeIf { !it.waitForPayment } }
    }

    @Test
    fun orderProductsAreFavouritedAndOpened() {
        component.onOrderSelected(OrderId(orderId))
        val details = (component.childStack.value.active.instance as MyOrdersComponent.Child.OrderDetails).component
        await { details.errorsFlow.value.data }
        details.onOpenProductsInOrderClick(OrderId(orderId))
        val products = (component.childStack.value.active.instance as MyOrdersComponent.Child.OrderProducts).component
        val item = await { products.events.value.data }.products.first()

        products.onFavoriteClick(item.id!!, true)
        await { server.state.favorites(owner).takeIf { product.id in it } }
        await { products.events.value.data?.products?.first()?.isFavorite?.takeIf { it } }

        products.onProductClick(item.offerId!!, item.id, null, null, null)
        val opened = outputs.filterIsInstance<MyOrdersComponent.Output.ProductDetailsRequested>().single()
        assertEquals(item.offerId, opened.offerId)
    }

    /** Every window's root view (the activity's and the dialogs'), as WindowManagerGlobal holds them. */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        return views.filterIsInstance<View>()
    }

    private fun click(label: String) {
        // The innermost clickable holding the label (the whole card is clickable too).
        val node = windows().flatMap { roots(it) }.flatMap { all(it) }.last { node ->
            SemanticsActions.OnClick in node.config &&
                all(node).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        }
        node.config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun theOrderRowsButtonsPayCancelAndRepeatTheOrder() {
        val main = main()
        main.loaded()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent { ThemeWrapper(false) { OrderHeader(main) } }
        val pay = activity.getString(R.string.order_pay_now_button).uppercase()
        val change = activity.getString(R.string.order_payment_secondary_action).uppercase()
        val repeat = activity.getString(R.string.order_repeat_button).uppercase()
        // The created order's card offers paying it now and changing its payment (here: cancelling it).
        await { windows().flatMap { texts(it) }.takeIf { pay in it && change in it } }
        // Its payment's status is a badge, not a second pay button: the innermost click holding it is the card's.
        val badge = activity.getString(R.string.order_pay_button)
        val holder = windows().flatMap { roots(it) }.flatMap { all(it) }.last { n ->
            SemanticsActions.OnClick in n.config && all(n).any { m -> m.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(badge, true) } }
        }
        assertTrue(all(holder).any { m -> m.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == activity.getString(R.string.order_number_fmt, orderId) } })

        click(pay)
        val request = await { outputs.filterIsInstance<MyOrdersComponent.Output.PaymentRequested>().firstOrNull() }
        assertEquals(OrderId(orderId), request.orderId)

        // The second button asks to confirm; the dialog's confirm cancels the order on the server.
        click(change)
        val confirm = activity.getString(R.string.delete_alert_button_text).uppercase()
        await { windows().flatMap { texts(it) }.takeIf { confirm in it } }
        click(confirm)
        await { server.state.orders(owner).single().status.takeIf { it == "cancelled" } }
        await { outputs.takeIf { MyOrdersComponent.Output.ProductsAddedToCart in it } }

        // The cancelled order (reloaded) offers only repeating it: its goods go back into the cart.
        server.state.cart(owner).items.keys.toList().forEach { server.state.setItem(owner, it, 0) }
        await { windows().flatMap { texts(it) }.takeIf { repeat in it && pay !in it } }
        click(repeat)
        await { server.state.cart(owner).items[product.id] }
        controller.pause().stop().destroy()
    }
}
