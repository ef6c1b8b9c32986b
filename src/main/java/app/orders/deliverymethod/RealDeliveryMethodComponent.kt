/*
 * Backs the delivery method screen. Its option list comes from a flow that w_2.b builds from the
 * repository's delivery methods source and the selected city. That flow is turned into loadable
 * state, with errors going to errorHandler. On creation the component starts collecting the cart
 * replica and keeps the first cart data it sees. Selecting a type stores it in the repository,
 * force-reloads the cart and compares its products with that first snapshot to pick the output
 * event. isLoading is true while this runs and is exposed as selectedMethod.
 */
package app.orders.deliverymethod

import Fi.w_2
import app.ui.utils.LoadableState
import app.ui.utils.withProgress
import kotlinx.coroutines.flow.StateFlow
import catalog2.CityDataSource
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import order_placement.CartItems
import order_placement.CityWithFrameCoordinate
import order_placement.DeliveryMethodType
import order_placement.DeliveryOption
import app.orders2.OrderPlacementRepository
import app.ui.utils.computed
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.toState
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RealDeliveryMethodComponent(
    componentContext: ComponentContext,
    private val onOutput: (CartComponent2.CartEvent) -> Unit,
    private val enabled: Boolean,
    private val orderPlacementRepository: OrderPlacementRepository,
    private val errorHandler: ErrorHandler,
    currentCityProvider: CityDataSource,
) : ComponentContext by componentContext, CartComponent2 {
    // First loaded cart contents, used to detect cart changes after a delivery type is selected
    var cartItems: CartItems? = null

    /**
     * A null selected city stays null. A known city is wrapped in CityWithFrameCoordinate with
     * null as the second argument.
     */
    private val deliveryStateFlow =
        w_2.b(
            orderPlacementRepository.deliveryMethodsSource(),
            computed(currentCityProvider.selectedCity) { city ->
                city?.let { CityWithFrameCoordinate(it, null) }
            },
        )
    private val state = deliveryStateFlow.toState(this, errorHandler)
    private val isLoading = MutableStateFlow(false)

    init {
        // cartItems is filled only while it is still null, so later cart updates never replace the
        // first non-null data. Emissions without data leave it null.
        orderPlacementRepository.cartItemsReplica.toState(componentContext, errorHandler).onEach {
            if (cartItems == null) {
                cartItems = it.data
            }
        }.launchIn(lifecycleCoroutineScope())
    }

    override fun onRefresh() {
        deliveryStateFlow.refresh()
    }

    override fun isCartEmpty(): Boolean {
        return enabled
    }

    override val deliveryMethods: StateFlow<LoadableState<List<DeliveryOption>>> get() = state
    override val selectedMethod: StateFlow<Boolean> get() = isLoading

    override fun onSelectDeliveryType(type: DeliveryMethodType) {
        safeLaunchWithDefaults(
            lifecycleCoroutineScope(),
            errorHandler,
        ) {
            withProgress(isLoading) {

                orderPlacementRepository.selectDeliveryType(type, null)

                // forceRefresh makes the comparison use cart data fetched after the selection
                // rather than a cached copy.
                val secondCartItems = orderPlacementRepository.cartItemsReplica.getData(forceRefresh = true)
                val firstCartItems = cartItems

                // With no first snapshot, the cart counts as unchanged. Example: first products
                // [A, B] and refreshed products [A] send CartChanged instead of a delivery event.
                if (firstCartItems == null ||
                    firstCartItems.products == secondCartItems.products
                ) {
                    // Every DeliveryMethodType maps to either the courier flow or the self-delivery
                    // flow; a new type must be placed in one branch.
                    when (type) {
                        DeliveryMethodType.CourierDelivery,
                        DeliveryMethodType.ExpressDelivery,
                        DeliveryMethodType.NBDCourierDelivery,
                        -> {
                            onOutput(CartComponent2.CartEvent.CourierDeliveryRequested)
                        }

                        DeliveryMethodType.PickupDelivery,
                        DeliveryMethodType.ToShopDelivery,
                        DeliveryMethodType.NBDPVZDelivery,
                        DeliveryMethodType.NBDPostmate,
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
