/*
 * Adapts eight receiver methods to a single () -> Unit type chosen by id; ProductDetailsController
 * appears under two ids with different methods.
 */
package app.profile

import confirmlogin.ConfirmLoginViewModel
import app.orders.placement.OrderPlacementComponent2
import app.orders.events.HomeActions
import app.product.ProductsViewModel
import productdetail.ProductDetailsController
import shopmap.ShopMapComponent

// Bound method reference; id selects the receiver type and the method called on it.
class ShareActionReference(private val id: Int, private val receiver: Any): () -> Unit {
    override fun invoke(): Unit = when(id){0->(receiver as ProfileInteractor).onCloseClick()
1->(receiver as ConfirmLoginViewModel).clearState()
2->(receiver as ProductDetailsController).onStoreMapClick()
// Ids 2 and 3 share a receiver type but call different methods, so the id, not the receiver,
// decides the action.
3->(receiver as ProductDetailsController).onShareClick()
4->(receiver as ProductsViewModel).onFiltersButtonClick()
5->(receiver as ShopMapComponent).onBackPressClick()
6->(receiver as OrderPlacementComponent2).clearErrors()
else->(receiver as HomeActions).onVkClick() }}
