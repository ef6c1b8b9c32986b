package app.profile

import app.catalog.home.CategoryScreen
import app.ui.form.CourierDeliveryCallbacks

// Bound method reference; id selects the receiver type and the method called on it.
class AddressSelectReference(private val id: Int, private val receiver: Any): () -> Unit {
    /**
     * Defaults to id 2, the else branch, so the receiver must be a CourierDeliveryCallbacks.
     */
    constructor(receiver: Any) : this(2, receiver)

    override fun invoke(): Unit = when(id){0->(receiver as ProfileInteractor).onSettingsClick()
1->(receiver as CategoryScreen).reload()
else->(receiver as CourierDeliveryCallbacks).onSelectAddressClick() }}
