/*
 * Packs one of six no-argument calls into a single () -> Unit, where the id given at construction
 * picks the receiver cast and the method.
 */
package app.profile

import app.orders.events.HomeActions
import app.product.ProductsViewModel
import com.valnodor.mobileapp.features.root.presentation.RootComponent
import productdetail.ProductDetailsController
import products.ui.CategoryProductsComponent

// Bound method reference; id selects the receiver type and the method called on it.
class DeliveryActionReference(private val id: Int, private val receiver: Any): () -> Unit {
    /**
     * An id that matches no branch, negative ones included, falls to the last call; a receiver of
     * the wrong type throws ClassCastException at invoke time, not at construction.
     */
    override fun invoke(): Unit = when(id){0->(receiver as ProfileInteractor).onEditProfileClick()
1->(receiver as ProductDetailsController).onDeliveryInfoClick()
2->(receiver as ProductsViewModel).refresh()
3->(receiver as RootComponent).dismiss()
4->(receiver as CategoryProductsComponent).onLoadNext()
else->(receiver as HomeActions).onWhatsappClick() }}
