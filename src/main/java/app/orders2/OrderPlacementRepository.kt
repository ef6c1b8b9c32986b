package app.orders2

import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.single.Replica
import kotlinx.coroutines.flow.Flow
import catalog2.City
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import order_placement.CartItems
import order_placement.CityWithFrameCoordinate
import order_placement.CourierDeliverySlot
import order_placement.DeliveryAddress
import order_placement.DeliveryMethodDetails
import order_placement.DeliveryMethodType
import order_placement.DeliveryOption
import order_placement.PaymentInfo
import order_placement.PaymentMethod
import order_placement.PaymentState
import app.orders.OrderId
import order_placement.PickupPointContent
import order_placement.PickupPointId
import order_placement.ProductAmount
import order_placement.RecipientInfo
import order_placement.UserDeliveryAddress
import order_placement.WidgetDistance

/**
 * The order being placed: its goods, the delivery options and pickup points offered for a city
 * (and map frame), and the delivery and payment chosen for it.
 */
interface OrderPlacementRepository {
    /**
     * The goods of the order, the cart as checkout sees it.
     */
    val cartItemsReplica: Replica<CartItems>

    /**
     * deliveryOptions and pickupPoints are both keyed by CityWithFrameCoordinate, so a lookup
     * needs the city and the frame together.
     */
    val pickupPointsReplica: KeyedReplica<CityWithFrameCoordinate, PickupPointContent>

    /**
     * The customer's recent delivery addresses, the default one first.
     */
    val addresses: Replica<List<UserDeliveryAddress>>

    /**
     * Addresses found for the text typed.
     */
    val addressSuggestionsReplica: KeyedReplica<String, List<DeliveryAddress>>

    /**
     * The full address of a recent address's text.
     */
    suspend fun getAddressById(address: String): DeliveryAddress

    /**
     * The courier slots offered for a delivery address, each with the goods it can bring.
     */
    val courierSlotsReplica: KeyedReplica<DeliveryAddress, List<CourierDeliverySlot>>

    /**
     * Reloads the courier slots of every address asked for.
     */
    suspend fun refreshCourierSlots()

    /**
     * Drops the pickup points and courier slots loaded for this order.
     */
    suspend fun clear()

    fun deliveryMethodsSource(): KeyedReplica<CityWithFrameCoordinate, List<DeliveryOption>>

    /**
     * The payment method saved last; emits nothing until one is saved.
     */
    fun paymentMethodState(): Flow<PaymentMethod>

    /**
     * The warehouse is the one the chosen courier slot is dispatched from.
     */
    suspend fun selectDeliveryType(type: DeliveryMethodType, pickupPointId: PickupPointId? = null, warehouse: String? = null)

    /**
     * Sets the cart's goods to what the chosen slot or point can bring: each of the order's
     * goods gets its amount there, none when it is not there.
     */
    suspend fun updateCartItems(available: List<ProductAmount>, current: List<ProductAmount>)

    /**
     * How far beyond the map frame shown pickup points are looked for.
     */
    suspend fun getWidgetDistance(): WidgetDistance

    /**
     * Sends the delivery chosen by selectDeliveryType to the basket, before any payment is chosen.
     */
    suspend fun confirmSelection()

    /**
     * Where the city lies, as the location search finds it.
     */
    suspend fun getCityCoordinate(city: City): GeoCoordinate

    suspend fun savePaymentMethod(method: PaymentMethod)

    /**
     * Forgets the delivery and payment chosen for an earlier order.
     */
    suspend fun clearSelections()

    /**
     * Places the order of the cart's goods for the recipient and delivery, paid by the payment
     * method saved last; tells how the order is to be paid.
     */
    suspend fun placeOrder(recipientInfo: RecipientInfo, delivery: DeliveryMethodDetails): PaymentInfo

    /**
     * How a placed order stands with its payment.
     */
    fun getPaymentState(): KeyedPhysicalReplica<OrderId, PaymentState>

    /**
     * The id of the order placed last, empty before any.
     */
    fun getOrderId(): String
}
