/*
 * Reports a completed order to analytics. track first builds a technical Purchase with one item
 * per cart product and sends it to the view model's techTracker. It then derives the goods price
 * by subtracting the selected delivery price from the cart total and fetches product details for
 * the cart offers. From these it builds three "purchase" events that differ in parameter layout
 * and provider set, and passes all of them to analyticsService.track in a fixed order. Payment and
 * delivery values are read from the view model's current state at call time, so track reports
 * whatever selections hold when it runs.
 */
package app.orders.placement

import analytics2.Purchase
import analytics2.PurchaseItem
import analytics3.AnalyticsEvent
import analytics3.AnalyticsProvider
import analytics3.Param
import app.product.mapping.toCategoryNode
import app.product.mapping.toProductRecord
import app.product.mapping.toQueryParams
import app.product3.ProductDetails
import cart.Cart
import catalog2.Currency
import catalog2.Money
import catalog2.OfferId
import order_analytics.toAnalyticsValue
import order_placement.analytics.DeliveryType
import order_placement.PaymentInfo
import order_placement.PaymentMethod
import order_placement.getPaymentMethodCode
import tracker.sendEvent

/**
 * Holds the cart, the view model that supplies trackers, the repository and selection state, the
 * payment info carrying the order id, and a phone number string passed unchanged into the map
 * event. It keeps no state of its own between calls.
 */
internal class OrderCreatedTrackingContinuation(
    private val orderData: Cart,
    private val viewModel: RealOrderFinalizationComponent,
    private val orderIdSource: PaymentInfo,
    private val rawPhoneNumber: String
) {

    /**
     * Отслеживание событий аналитики после успешного оформления заказа.
     */
    suspend fun track() {
        val cartProducts = orderData.products
        // Collected up front for the details fetch below. There is one OfferId per cart product in
        // cart order, so duplicates are kept.
        val offerIds = cartProducts.map { OfferId(it.offerId) }
        val techTrackingPurchase = Purchase()
        cartProducts.forEach { cartProduct ->
            val productRecord = cartProduct.vendorCode
                .toProductRecord(cartProduct.name, price = cartProduct.price)
            val quantity = cartProduct.amount
            val phoneParams = toQueryParams(
                cartProduct.vendorCode,
                cartProduct.brandName,
                cartProduct.category
            )
            // Each cart product becomes its own PurchaseItem with a single-node category list.
            // Nothing is merged, so two lines with the same vendor code yield two items.
            techTrackingPurchase.add(
                PurchaseItem(
                    product = productRecord,
                    quantity = quantity,
                    category = listOf(cartProduct.category.toCategoryNode()),
                    params = phoneParams
                )
            )
        }
        // Sent before the suspending details fetch, so this event goes out even if fetchOffers
        // later throws and the three events below are never tracked.
        techTrackingPurchase.sendEvent(viewModel.techTracker)
        val productDetailsRepository = viewModel.productDetailsRepository
        val details = viewModel.deliveryMethodState.value
        // Revenue excludes delivery: with a total of 1500 and a delivery price of 200, the pair is
        // (1300, the total's currency).
        val (purchasePrice, currency) =
            orderData.orderDetails.totalAmount.subtract(details.price) to orderData.orderDetails.totalAmount.currency
        val orderId = orderIdSource.orderId
        val paymentMethod = viewModel.paymentMethodState.value
        // Read again from the same state as details above, not taken from details.type.
        val deliveryType = viewModel.deliveryMethodState.value.type
        // Suspends here. The result feeds only af_content_type in the main event, so that list's
        // length follows what the repository returns, not the cart size.
        val productDetails = productDetailsRepository.fetchOffers(offerIds)
        val mainEvent = buildMainEvent(
            purchasePrice = purchasePrice,
            currency = currency,
            orderId = orderId,
            paymentMethod = paymentMethod,
            deliveryType = deliveryType,
            productDetails = productDetails,
            cartProducts = cartProducts,
            orderData = orderData
        )
        val mapEvent = buildMapEvent(
            purchasePrice = purchasePrice,
            orderId = orderId,
            paymentMethod = paymentMethod,
            deliveryType = deliveryType,
            rawPhoneNumber = rawPhoneNumber,
            cartProducts = cartProducts,
            orderData = orderData
        )
        val firebaseEvent = buildFirebaseEvent(
            purchasePrice = purchasePrice,
            orderId = orderId,
            paymentMethod = paymentMethod,
            deliveryType = deliveryType,
            cartProducts = cartProducts
        )
        // Events are tracked in the order main, map, then Firebase, and each one also lists the
        // Logging provider.
        val events = listOf(mainEvent, mapEvent, firebaseEvent)
        // Сбор событий завершён.
        events.forEach { event -> viewModel.analyticsService.track(event) }
    }

    /**
     * Builds the AppsFlyer event, whose per-product lists are parallel by cart index. For products
     * 10 and 20 with amounts 1 and 3, af_content_id is ["10","20"] and af_quantity is ["1","3"]. A
     * missing promo code becomes an empty string, and af_revenue carries the amount value as an
     * IntParam.
     */
    private fun buildMainEvent(
        purchasePrice: Money,
        currency: Currency,
        orderId: String,
        paymentMethod: PaymentMethod,
        deliveryType: DeliveryType,
        productDetails: List<ProductDetails>,
        cartProducts: List<Cart.Product>,
        orderData: Cart
    ) = AnalyticsEvent(
        name = "purchase",
        params = mapOf(
            "af_revenue" to Param.IntParam(purchasePrice.amount.value),
            "af_currency" to Param.StringParam(currency.name),
            "af_order_id" to Param.StringParam(orderId),
            "af_param_1" to Param.StringParam(paymentMethod.getPaymentMethodCode()),
            "af_param_2" to Param.StringParam(deliveryType.toAnalyticsValue()),
            "af_content_id" to Param.StringListParam(cartProducts.map { data ->
                "${data.productId}"
            }),
            "af_price" to Param.StringListParam(cartProducts.map { data ->
                "${data.price.amount.value}"
            }),
            "af_quantity" to Param.StringListParam(cartProducts.map { data ->
                "${data.amount}"
            }),
            "af_param_3" to Param.StringListParam(cartProducts.map { data ->
                data.brandName
            }),
            "af_content_type" to Param.StringListParam(productDetails.map { details ->
                details.review.contentType
            }),
            "promoCode" to Param.StringParam(orderData.promoCode?.name.orEmpty()),
            "source_promocode" to Param.StringParam("none")
        ),
        providers = setOf(AnalyticsProvider.AppsFlyer, AnalyticsProvider.Logging)
    )

    /**
     * Builds the AppMetrica event as one nested path. It is keyed by order id, then revenue text,
     * then phone number, then the product id list, and ends in the attribute list.
     */
    private fun buildMapEvent(
        purchasePrice: Money,
        orderId: String,
        paymentMethod: PaymentMethod,
        deliveryType: DeliveryType,
        rawPhoneNumber: String,
        cartProducts: List<Cart.Product>,
        orderData: Cart
    ) = AnalyticsEvent(
        name = "purchase",
        params = buildMap {
            val phoneNumber = rawPhoneNumber
            val source = "none"
            val data1 = buildString {
                append("[")
                // Products 10 and 20 give "[10, 20]".
                append(cartProducts.joinToString(", ") { data ->
                    data.productId.toString()
                })
                append("]")
            }
            // listOfNotNull drops a null promo code and takeIf drops an empty one. With payment
            // code P, delivery value D and no promo, this gives "[P, D, none]"; with promo SALE it
            // gives "[P, D, SALE, none]".
            val data2 = buildString {
                append("[")
                append(
                    listOfNotNull(
                        paymentMethod.getPaymentMethodCode(),
                        deliveryType.toAnalyticsValue(),
                        orderData.promoCode?.name?.takeIf { it.isNotEmpty() },
                        source
                    ).joinToString(", ")
                )
                append("]")
            }
            // The map holds a single top-level entry, so all order data sits under the order id
            // key.
            put(
                orderId, Param.MapParam(
                    mapOf(purchasePrice.amount.value.toString() to mapOf(phoneNumber to mapOf(data1 to data2)))
                )
            )
        },
        providers = setOf(AnalyticsProvider.AppMetrica, AnalyticsProvider.Logging)
    )

    /**
     * Builds the Firebase event. Unlike the main event, value is sent as a Double, currency is
     * taken from purchasePrice rather than the cart total, and no promo code is included.
     */
    private fun buildFirebaseEvent(
        purchasePrice: Money,
        orderId: String,
        paymentMethod: PaymentMethod,
        deliveryType: DeliveryType,
        cartProducts: List<Cart.Product>
    ) = AnalyticsEvent(
        name = "purchase",
        params = mapOf(
            "transaction_id" to Param.StringParam(orderId),
            "value" to Param.DoubleParam(purchasePrice.amount.value.toDouble()),
            "currency" to Param.StringParam(purchasePrice.currency.name),
            "product_id_array_list" to Param.StringListParam(cartProducts.map { data ->
                "${data.productId}"
            }),
            "payment_type" to Param.StringParam(paymentMethod.getPaymentMethodCode()),
            "delivery_type" to Param.StringParam(deliveryType.toAnalyticsValue()),
            "source_promocode" to Param.StringParam("none")
        ),
        providers = setOf(AnalyticsProvider.Firebase, AnalyticsProvider.Logging)
    )
}
