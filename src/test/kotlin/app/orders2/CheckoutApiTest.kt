/*
 * Drives CheckoutApi and OrdersApi through one authenticated Retrofit instance against a
 * ShopServer started for each test. placeOrder puts one unit of a stocked product in the cart,
 * then posts a CreateOrderRequest whose delivery and address vary by test. The orders history then
 * shows how the server recorded the delivery and payment.
 */
package app.orders2

import app.orders.dto2.CreateOrderRequest
import app.orders.dto2.DeliveryAddressRequest
import app.orders.dto2.DeliveryRequest
import app.orders.dto2.ReceiverRequest
import app.orders.repository.OrdersApi
import com.valnodor.mobileapp.features.orders.data.my_orders.dto.list.OrdersListRequest
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubserver.ShopServer

/**
 * Checkout against the stub shop server: an order made from the cart's selected goods, picked up
 * at a shop or brought by courier, shows in the orders history with its delivery and stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CheckoutApiTest {

    private val server = ShopServer().start()
    private val phone = "79990000002"
    /**
     * Logs in with the code the stub server issues for this phone; the first element of the
     * returned pair is the bearer token.
     */
    private val token = server.state.run { login(phone, sendCode(phone)).first }

    /**
     * The two API interfaces share this instance, so both send the same Authorization header and
     * use the same lenient JSON decoding.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
    private val checkoutApi = retrofit.create(CheckoutApi::class.java)
    private val ordersApi = retrofit.create(OrdersApi::class.java)

    /**
     * One unit in stock is enough, since each order puts a single unit in the cart.
     */
    private val product = server.state.data.products.first { it.stock > 0 }

    @After
    fun stopServer() = server.stop()

    /**
     * Only the store id and the cost vary between tests; every other delivery field is sent as
     * null.
     */
    private fun delivery(storeId: String?, cost: Int) = DeliveryRequest(
        comment = null, deliveryCost = cost, deliveryTypeId = null, carrierId = null, fulfillmentTypeId = null,
        carrierTariffId = null, promisedDeliveryDate = null, deliveryCourierId = null, deliveryIntervalFrom = null,
        deliveryIntervalTo = null, deliveryPickupId = null, carrierPickupPointId = null, deliveryStoreId = storeId,
        dispatchWarehouseId = null, dispatchDate = null, expirationDateTime = null,
    )

    /**
     * The address text fills both the first and the last field, with "RU" as the second; all other
     * fields are null.
     */
    private fun address(text: String) = DeliveryAddressRequest(
        text, "RU", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, text,
    )

    /**
     * The cart is set to one unit before each order. The response's data is returned with its
     * order id and payment link.
     */
    private fun placeOrder(delivery: DeliveryRequest, address: DeliveryAddressRequest?) = runBlocking {
        server.state.setItem(phone, product.id, 1)
        val receiver = ReceiverRequest("Анна", "Иванова Анна", phone, "anna@example.com")
        checkoutApi.placeOrder(CreateOrderRequest(receiver = receiver, delivery = delivery, deliveryAddress = address)).data
    }

    @Test
    fun pickupOrderShowsWithItsShopAndStaysUnpaid() = runBlocking {
        val shop = server.state.data.shops.first()
        // A store id with zero cost and no address makes this a shop pickup.
        val created = placeOrder(delivery(shop.code, 0), null)

        assertNull(created.paymentLink)
        // Placing the order empties the server-side cart.
        assertTrue(server.state.cart(phone).items.isEmpty())
        val details = ordersApi.getOrderDetails(created.orderId).data
        // This pickup order is reported with delivery type 2 and the shop's own address.
        assertEquals(2, details.delivery!!.type)
        assertEquals(shop.address, details.delivery!!.address)
        // Paid on receipt (no payment chosen): no online payment status, no time to pay by.
        assertEquals(1, details.payment!!.type)
        assertNull(details.payment!!.status)
        assertNull(details.payment!!.timeLimit)
    }

    @Test
    fun courierOrderShowsWithItsAddress() = runBlocking {
        // The cost in kopecks, as the app sends it.
        val created = placeOrder(delivery(null, 30000), address("Москва, Тверская, 1"))

        // single() fails unless exactly one order exists for this phone.
        val order = ordersApi.searchOrders(OrdersListRequest(pageNum = null)).data.single()
        assertEquals(created.orderId, order.orderId)
        // The courier order is reported with delivery type 1.
        assertEquals(1, order.delivery!!.type)
        assertEquals("Москва, Тверская, 1", order.delivery!!.address)
        // The 30000 kopecks sent are listed as 300, that is, divided by 100.
        assertEquals(300, order.delivery!!.price)
    }
}
