package app.orders2

import catalog2.City
import favorites.FavoriteSource
import order_placement.CityWithFrameCoordinate
import order_placement.DeliveryMethod
import order_placement.DeliveryMethodDetails
import order_placement.DeliveryOption
import order_placement.PaymentMethod
import order_placement.PickupPointContent
import order_placement.RecipientInfo
import state.CityState
import store.AdProductsStore
import store.Store

internal interface OrderPlacementRepository {
    val adProducts: AdProductsStore

    val cityState: CityState

    val deliveryFavoriteSource: FavoriteSource

    /**
     * deliveryOptions and pickupPoints are both keyed by CityWithFrameCoordinate, so a lookup
     * needs the city and the frame together.
     */
    val deliveryOptions: Store<CityWithFrameCoordinate, List<DeliveryOption>>

    val deliveryState: AdProductsStore

    val errorState: AdProductsStore

    val favoriteSource: FavoriteSource

    val loadingState: AdProductsStore

    val orderId: String

    val pickupPoints: Store<CityWithFrameCoordinate, PickupPointContent>

    /**
     * Unlike clear, reset does not suspend and returns a nullable Unit.
     */
    public fun reset(): Unit?

    public suspend fun applyDeliveryMethod(
        method: DeliveryMethod,
        label: String?,
    )

    public suspend fun clear()

    public suspend fun loadCity()

    public suspend fun loadPickupPoints()

    public suspend fun saveRecipientInfo(
        info: RecipientInfo,
        pickupDetails: DeliveryMethodDetails,
    )

    public suspend fun selectPickupPoint(
        pointId: String,
    )

    public suspend fun setCity(
        city: City,
    )

    public suspend fun setPaymentMethod(
        method: PaymentMethod,
    )

    /**
     * Both lists are star-projected, so their element types are not checked at this boundary.
     */
    public suspend fun setStores(
        pickupStore: List<*>,
        deliveryStore: List<*>,
    )
}
