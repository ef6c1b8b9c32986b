/*
 * Places orders through CheckoutFixture and checks RealOrderStatusComponent against the stub
 * server's state. The fixture's Koin gets an extra module with favourites bindings, and
 * component() wires every service from that Koin. Outputs land in a caller-owned list. Each test
 * waits on the main thread until orderState holds data or an error before asserting. The cash test
 * also renders FeedbackScreen and checks its texts and a tracker impression, then destroys the
 * activity before checking an unknown order id.
 */
package app.orders.ads

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.theme.ThemeWrapper
import org.robolectric.Robolectric
import org.junit.Assert.assertTrue
import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import app.network.ApiServiceFactory
import app.orders.OrderId
import catalog2.FavoriteRepository
import org.koin.dsl.module
import app.orders.PaymentStatus
import catalog2.Money
import catalog2.MoneyAmount
import checkouttest.CheckoutFixture
import order_placement.PaymentMethod
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The order status screen after placing, built as the checkout ChildFactory builds it,
 * shows the order's number and its payment state from the server; an order id the server does
 * not know shows an error instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderStatusTest {
    /**
     * The extra module is loaded right after the fixture is created, before any component asks
     * Koin for these types.
     */
    private val fixture = CheckoutFixture().apply {
        // The favourites entries of app/catalog/components/ModuleDefinition (still left out), which
        // the orders repository takes.
        koin.loadModules(listOf(module {
            single { get<ApiServiceFactory>().createService(FavoriteProductsApi::class.java) }
            // The six get() calls resolve the repository's constructor arguments from Koin by
            // type.
            single<FavoriteRepository> { FavoriteProductsRepositoryImpl(get(), get(), get(), get(), get(), get()) }
            single { catalog2.FavoriteJobLauncher() }
        }))
    }

    @After
    fun stop() = fixture.stop()

    /**
     * Each call builds a fresh component. onOutput appends to the given list, so a test can assert
     * the exact sequence of events.
     */
    private fun component(orderId: String, events: MutableList<OrderAdScreenActions.Event>) = with(fixture.factory) {
        RealOrderStatusComponent(
            componentContext = fixture.componentContext(),
            orderId = orderId,
            onOutput = { events += it },
            orderPlacementRepository = get(),
            ordersRepository = get(),
            errorHandler = get(),
            analyticsService = get(),
            evroTorTrackingService = get(),
            appCoroutineScope = get(),
            performanceMonitoring = get(),
            techTracker = get(),
        )
    }

    @Test
    fun placedOrderShowsItsNumberAndPaymentState() {
        val orderId = fixture.placeOrder(PaymentMethod.CardOnlinePayment(emptyList())).orderId.value
        // The stub server holds exactly one order for the owner; single() fails if placing
        // produced none or several.
        val order = fixture.server.state.orders(fixture.owner).single()
        val events = mutableListOf<OrderAdScreenActions.Event>()
        val component = component(orderId, events)
        fixture.awaitMain { component.orderState.value.data != null }

        assertEquals(order.id.toString(), component.orderNumber)
        val state = component.orderState.value.data!!
        assertEquals(PaymentStatus.AwaitingPayment, state.status)
        assertEquals(false, state.isNotRequiredPay)
        // The amount shown is price minus discount as the integer part, with a zero decimal part.
        // For example, price 1000 and discount 100 give Money(MoneyAmount(900, 0)).
        assertEquals(Money(MoneyAmount(integer = order.price - order.discount, decimal = 0)), state.orderAmount)

        component.onClose()
        // onClose emits exactly one CloseRequested that carries the same order id.
        assertEquals(listOf<OrderAdScreenActions.Event>(OrderAdScreenActions.Event.CloseRequested(OrderId(orderId))), events)
    }

    @Test
    fun cashOrderNeedsNoPaymentAndUnknownOrderShowsError() {
        // On-hand payment is the case where isNotRequiredPay is expected to be true.
        val orderId = fixture.placeOrder(PaymentMethod.OnHandPayment(emptyList())).orderId.value
        val cash = component(orderId, mutableListOf())
        fixture.awaitMain { cash.orderState.value.data != null }
        assertEquals(true, cash.orderState.value.data!!.isNotRequiredPay)
        // The status screen tells the customer the order needs no payment and thanks them for it.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { OrderPaymentScreens.FeedbackScreen(cash) } }
        fixture.awaitMain { "Заказ оформлен" in fixture.texts(screen.get()) }
        // The thank-you line must also contain the order id prefixed with "#".
        assertTrue(fixture.texts(screen.get()).any { it.startsWith("Спасибо за заказ") && "#$orderId" in it })
        // Nothing is left to pay, so the order's creative shows and its impression reaches the tracker.
        fixture.awaitMain { tracker.TechTracker.apiClient.getApiClient().sent.any { "andr_ordr_25_img_fix_1-1" in com.google.gson.Gson().toJson(it.second) } }
        // The activity is torn down before the unknown-order part, so its composition stops before
        // the next component runs.
        screen.pause().stop().destroy()

        // The stub server has no order with this id. The component then reports an errorMessage
        // and leaves data null.
        val unknown = component("999999", mutableListOf())
        fixture.awaitMain { unknown.orderState.value.errorMessage != null }
        assertNull(unknown.orderState.value.data)
        assertNotNull(unknown.orderState.value.errorMessage)
    }
}
