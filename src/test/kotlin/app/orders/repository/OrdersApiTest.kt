/*
 * Runs OrdersApi through Retrofit against a ShopServer started for each test instance. The cart
 * and orders are set up directly on the server's state, and the API's answers are then checked.
 * Every request carries the bearer token got from logging in the fixed phone. The server is
 * stopped after each test.
 */
package app.orders.repository

import app.orders.OrderId
import app.orders.OrderStatus
import app.orders.PaymentStatus
import app.orders.mapping.toOrder
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OrdersListRequest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import stubserver.ShopServer

/**
 * The orders history API against the stub shop server: an order placed from the cart's selected
 * goods shows in the list and the count, its details carry its goods and unpaid payment, and it
 * can be cancelled once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrdersApiTest {

    private val server = ShopServer().start()
    private val phone = "79990000001"

    /**
     * Logs in with the code the stub server issues for this phone; the first element of the
     * returned pair is used as the bearer token.
     */
    private val token = server.state.run { login(phone, sendCode(phone)).first }

    /**
     * The interceptor adds the Authorization header to every call. ignoreUnknownKeys keeps
     * decoding from failing on fields the DTOs do not declare.
     */
    private val api: OrdersApi = Retrofit.Builder()
        .baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(OrdersApi::class.java)

    /**
     * The stock must exceed 1 because placeOrder puts two units in the cart.
     */
    private val product = server.state.data.products.first { it.stock > 1 }

    /** Puts two of a product into the cart and places the order, paid by card online. */
    private fun placeOrder() = server.state.run {
        setItem(phone, product.id, 2)
        // paymentMethod is set on the server's order after it is placed, and the order id is
        // returned as a string for the API calls.
        placeOrder(phone, "2026-12-15T10:00:00Z").apply { paymentMethod = 2 }.id.toString()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun placedOrderShowsInListAndCount() = runBlocking {
        val id = placeOrder()

        // No page number is sent; the single order must be the only entry and the total must be 1.
        val page = api.searchOrders(OrdersListRequest(pageNum = null))
        assertEquals(listOf(id), page.data.map { it.orderId })
        assertEquals("new", page.data.single().status)
        assertEquals(2, page.data.single().productAmount)
        assertEquals(1, page.meta.paginationResponse.total)
        assertEquals(1, api.countOrders().data.total)
    }

    @Test
    fun detailsCarryGoodsAndUnpaidPayment() = runBlocking {
        val id = placeOrder()

        val details = api.getOrderDetails(id).data.toOrder()
        assertEquals(OrderId(id), details.orderId)
        assertTrue(details.status is OrderStatus.CreatedStatus)
        // Two units of one product come back as two product lines with the same name.
        assertEquals(listOf(product.name, product.name), details.products.map { it.name })
        // The receipt total's integer part is twice the unit price, e.g. price 500 gives 1000.
        assertEquals(product.price * 2, details.receipt.totalAmount.amount.integer)
        assertEquals(PaymentStatus.AwaitingPayment, details.paymentStatus)
    }

    @Test
    fun cancelledOrderCannotBeCancelledAgain() = runBlocking {
        val id = placeOrder()

        api.cancelOrder(id)
        assertEquals("canceled", api.getOrderDetails(id).data.status)
        // A cancelled order no longer counts, so the total drops back to 0.
        assertEquals(0, api.countOrders().data.total)
        // A second cancel must fail with HTTP 400. If the call returns normally, fail() ends the
        // test.
        try {
            api.cancelOrder(id)
            fail("a cancelled order was cancelled again")
        } catch (e: HttpException) {
            assertEquals(400, e.code())
        }
    }
}
