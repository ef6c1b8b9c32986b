package app.courier.address

import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.orders2.OrderPlacementRepository
import app.ui.utils.bindText
import app.ui.utils.collectOnce
import app.ui.utils.computed
import app.ui.utils.createField
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.stateOf
import com.arkivanov.decompose.ComponentContext
import fieldconfig.Capitalization
import fieldconfig.ImeAction
import fieldconfig.TextFieldConfig
import form.CityInputControl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.algebra.ShopsLoader
import order_placement.CartItems
import order_placement.DeliveryAddress
import strings.ResourceResolver

class RealCourierDeliveryAddressComponent (
    private val componentContext: ComponentContext,
    private val onOutput: (CourierDeliveryAddressComponent.Event) -> Unit,
    private val errorHandler: ErrorHandler,
    private val orderPlacementRepository: OrderPlacementRepository,

): CourierDeliveryAddressComponent, ComponentContext by componentContext {

    var selectedAddress: CartItems? = null

    override val addressesState = orderPlacementRepository.addresses.stateOf(this, errorHandler)


    override val form: CityInputControl = this.createField(
        TextFieldConfig(
            capitalization = Capitalization.Sentences,
            imeAction = ImeAction.Done
        )
    )
    private val addressText = form.bindText(this)

    private val recentAddresses = ShopsLoader.forQuery(
        orderPlacementRepository.errorList,
        addressText

    )

    /**
     * Any non-empty text enables submit, even if it is only spaces.
     */
    override val submitEnabled: StateFlow<Boolean> =
        computed(form.text) { it.isNotEmpty() }

    override val suggestions = MutableStateFlow(false)

    override val dataState =
        recentAddresses.stateOf(this, errorHandler)
    
    init {
        val cartItems = orderPlacementRepository.cartItemsReplica.stateOf(componentContext, errorHandler)
        
        cartItems
            .onEach { cartItems ->
                if (cartItems != null) {
                    // Null emissions are skipped, so the last non-null cart stays as the baseline
                    // for comparison.
                    selectedAddress = cartItems
                }
            }
            .launchIn(lifecycleCoroutineScope())
        
        form.text
            .onEach { text ->
                if (text.isNotEmpty()) {
                    // The error is cleared only for non-empty text, so emptying the field keeps
                    // the error shown.
                    form.error.value = null
                }
            }
            .launchIn(lifecycleCoroutineScope())
        
        form.textLength
            .onEach { length ->
                updateDomainStore(
                    actionTypePosition = length.toLong(),
                    domainScreen = "address",
                    eventData = null
                )
            }
            .launchIn(lifecycleCoroutineScope())
    }
    
    override fun onRecentAddressClick(address: String) {
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            suggestions.collectOnce {
                val selectedAddress = orderPlacementRepository.getAddressById(address)
                processSelectedAddress(selectedAddress)
            }
        }
    }
    
    private suspend fun processSelectedAddress(selectedAddress: DeliveryAddress) {
        // ✅ Валидация: нужен хотя бы дом или подъезд
        if (selectedAddress.house.isNullOrEmpty() && selectedAddress.block.isNullOrEmpty()) {
            // ✅ Автоматически заполняем поле адреса выбранным адресом
            form.onTextChanged("${selectedAddress.address} ")
            // Put the cursor at the end so typing continues after the inserted text.
            form.cursor.set(form.text.value.length)
            
            form.error.value = ResourceResolver.string(2131951910)
            // Stop here, so no cart check and no output event happen for an incomplete address.
            return
        }
        
        // ✅ ВАЖНО: Проверяем, что корзина изменилась
        val freshItems = orderPlacementRepository.cartItemsReplica.refresh(force = true)
        val originalItems = this.selectedAddress
        // CartChanged is sent only when a cart was already seen and its products differ from the
        // refreshed ones. If no cart has arrived yet, the address is accepted without a check.
        if (originalItems != null && originalItems.products != freshItems.products) {
            onOutput(CourierDeliveryAddressComponent.Event.CartChanged)
            return
        }
        
        // Отправляем событие выбора адреса
        onOutput(CourierDeliveryAddressComponent.Event.DeliveryAddressEntered(selectedAddress))
    }
    
    override fun onAddressClick(address: DeliveryAddress) {
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            processSelectedAddress(address)
        }
    }

    override fun onRetryClick() {
        recentAddresses.dispose()
    }
}
