package app.orders.deliverymethod

import Fi.w_2
import catalog2.CityDataSource
import app.errors.ErrorHandler
import app.errors.safeLaunch
import order_placement.CartItems
import order_placement.CityWithFrameCoordinate
import app.orders.domain.DeliveryType
import app.orders2.OrderPlacementRepository
import app.ui.utils.asLifecycleState
import app.ui.utils.computed
import app.ui.utils.doInBackground
import app.ui.utils.lifecycleCoroutineScope
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.orders.presentation.order_placement.PlacementActionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RealDeliveryMethodComponent(
    componentContext: ComponentContext,
    private val onOutput: PlacementActionHandler,
    private val enabled: Boolean,
    private val orderPlacementRepository: OrderPlacementRepository,
    private val errorHandler: ErrorHandler,
    currentCityProvider: CityDataSource,
) : ComponentContext by componentContext, CartComponent2 {
    // First loaded cart contents, used to detect cart changes after a delivery type is selected
    var cartItems: CartItems? = null

    private val deliveryStateFlow =
        w_2.b(
            orderPlacementRepository.deliveryMethodsSource(),
            computed(currentCityProvider.isLoading) { city ->
                CityWithFrameCoordinate(city, null)
            },
        )
    private val state = deliveryStateFlow.asLifecycleState(this, errorHandler)
    private val isLoading = MutableStateFlow(false)

    init {
        orderPlacementRepository.cartItemsSource().asLifecycleState(componentContext, errorHandler).onEach {
            // Only the first snapshot is kept, so later comparisons measure change since this
            // component started.
            if (cartItems == null) {
                cartItems = it.contents
            }
        }.launchIn(lifecycleCoroutineScope)
    }

    override fun onRefresh() {
        deliveryStateFlow.refresh()
    }

    override fun isCartEmpty(): Boolean {
        return enabled
    }

    override val deliveryMethods get() = state
    override val selectedMethod get() = isLoading

    override fun onSelectDeliveryType(type: DeliveryType) {
        safeLaunch(
            lifecycleCoroutineScope,
            errorHandler,
        ) {
            isLoading.doInBackground {

                // The cart is re-read only after the selection completes, so the comparison sees
                // the cart as it stands after selecting.
                orderPlacementRepository.selectDeliveryType(type, null)

                val secondCartItems = orderPlacementRepository.cartItemsSource().o(true)
                val firstCartItems = cartItems

                // With no baseline yet, the cart is treated as unchanged and navigation goes
                // ahead; any difference in products emits CartChanged instead.
                if (firstCartItems == null ||
                    firstCartItems.products == secondCartItems.products
                ) {
                    // Every DeliveryType maps to either the courier flow or the self-delivery
                    // flow; a new type must be placed in one branch.
                    when (type) {
                        DeliveryType.DELIVERY,
                        DeliveryType.TIMED,
                        DeliveryType.EXPRESS,
                        -> {
                            onOutput(CartComponent2.CartEvent.CourierDeliveryRequested)
                        }

                        DeliveryType.DELIVERY_POINT,
                        DeliveryType.PICKUP,
                        DeliveryType.DELIVERY_COST,
                        DeliveryType.SHELTERS,
                        -> {
                            onOutput(CartComponent2.CartEvent.SelfDeliveryRequested)
                        }
                    }
                } else {
                    onOutput(CartComponent2.CartEvent.CartChanged)
                }
            }
        }
    }
}
