/*
 * Backs a courier delivery address screen: a text field whose text keys an address suggestions
 * replica, a saved addresses state and a cart state. Both selection paths, by id from
 * onRecentAddressClick or a ready DeliveryAddress from onAddressSelected, go through
 * processSelectedAddress. That method rejects an address with neither house nor block by putting
 * it into the field and showing an error. Otherwise it refetches the cart and compares its
 * products with the cart snapshot taken in init. It then emits CartChanged or
 * DeliveryAddressEntered through onOutput.
 */
package app.courier.address

import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.orders2.OrderPlacementRepository
import app.ui.utils.computed
import app.ui.utils.createField
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.stateOf
import com.arkivanov.decompose.ComponentContext
import fieldconfig.Capitalization
import fieldconfig.ImeAction
import fieldconfig.TextFieldConfig
import kotlinx.coroutines.flow.filterNotNull
import ru.mobileup.kmm_form_validation.control.InputControl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.map
import app.ui.utils.toResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import me.brabebex.replica.keyed.withKey
import order_placement.CartItems
import order_placement.DeliveryAddress

class RealCourierDeliveryAddressComponent (
    private val componentContext: ComponentContext,
    private val onOutput: (CourierDeliveryAddressComponent.Event) -> Unit,
    private val errorHandler: ErrorHandler,
    private val orderPlacementRepository: OrderPlacementRepository,

): CourierDeliveryAddressComponent, ComponentContext by componentContext {

    /**
     * Cart snapshot set from the first non-null dataState emission; while it is still null, the
     * cart comparison is skipped.
     */
    var selectedAddress: CartItems? = null

    override val addressesState = orderPlacementRepository.addresses.stateOf(this, errorHandler)


    override val form: InputControl = this.createField(
        keyboardOptions = TextFieldConfig(
            capitalization = Capitalization.Sentences,
            imeAction = ImeAction.Done
        )
    )
    /**
     * Keyed by form.text, so suggestions follow the typed text; onRetryClick refreshes this
     * replica.
     */
    private val recentAddresses = orderPlacementRepository.addressSuggestionsReplica.withKey(form.text)

    /**
     * Any non-empty text enables submit, including whitespace only, e.g. " ".
     */
    override val submitEnabled: StateFlow<Boolean> =
        computed(form.text) { it.isNotEmpty() }

    override val suggestions =
        recentAddresses.stateOf(this, errorHandler)

    override val dataState = orderPlacementRepository.cartItemsReplica.stateOf(componentContext, errorHandler)

    init {
        dataState
            .map { it.data }
            .onEach { cartItems ->
                if (cartItems != null && selectedAddress == null) {
                    // Null emissions are skipped, and only the first non-null cart is kept as the
                    // baseline for comparison.
                    selectedAddress = cartItems
                }
            }
            .launchIn(lifecycleCoroutineScope())
        
        // Clears a shown error as soon as the field holds text; empty text leaves the error as it
        // is.
        form.text
            .onEach { text ->
                if (text.isNotEmpty()) {
                    form.error.value = null
                }
            }
            .launchIn(lifecycleCoroutineScope())
    }
    
    override fun onRecentAddressClick(address: String) {
        // Launched with errorHandler, so a failed lookup or refresh goes there and no event is
        // emitted.
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            val selectedAddress = orderPlacementRepository.getAddressById(address)
            processSelectedAddress(selectedAddress)
        }
    }
    
    /**
     * Runs in a coroutine from either selection handler; at most one event is emitted per call.
     */
    private suspend fun processSelectedAddress(selectedAddress: DeliveryAddress) {
        // ✅ Валидация: нужен хотя бы дом или подъезд
        if (selectedAddress.house.isNullOrEmpty() && selectedAddress.block.isNullOrEmpty()) {
            // ✅ Автоматически заполняем поле адреса выбранным адресом
            form.onTextChanged("${selectedAddress.address} ")
            // The field clears its error on each text change: let it handle the text set above
            // first, so this error stays shown.
            yield()
            form.error.value = StringDesc.toResourceStringDesc(2131951910)
            // No event is emitted; the user is left with the prefilled field and the error.
            return
        }
        
        // ✅ ВАЖНО: Проверяем, что корзина изменилась
        val freshItems = orderPlacementRepository.cartItemsReplica.getData(forceRefresh = true)
        // Reads the property explicitly because the parameter has the same name.
        val originalItems = this.selectedAddress
        // Products are compared with equals, e.g. snapshot [A, B] against refreshed [A, B, C]
        // differs, so CartChanged is emitted instead of the address.
        if (originalItems != null && originalItems.products != freshItems.products) {
            onOutput(CourierDeliveryAddressComponent.Event.CartChanged)
            return
        }
        
        // Отправляем событие выбора адреса
        onOutput(CourierDeliveryAddressComponent.Event.DeliveryAddressEntered(selectedAddress))
    }
    
    override fun onAddressSelected(address: DeliveryAddress) {
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            processSelectedAddress(address)
        }
    }

    override fun onRetryClick() {
        // Reloads suggestions only; the saved addresses and cart states are untouched.
        recentAddresses.refresh()
    }
}
