package app.profile

import com.valnodor.mobileapp.features.root.presentation.RootComponent
import productdetail.ProductDetailsController
import products.ui.CategoryProductsComponent

// Bound method reference; id selects the receiver type and the method called on it.
class CityChangeReference(private val id: Int, private val receiver: Any): () -> Unit {
    /**
     * Defaults to id 1, so the receiver must be a ProductDetailsController.
     */
    constructor(receiver: Any) : this(1, receiver)

    /**
     * Every id above 2 reaches CategoryProductsComponent.onBackClick.
     */
    override fun invoke(): Unit = when(id){0->(receiver as ProfileInteractor).onCityClick()
1->(receiver as ProductDetailsController).onChangeCityClick()
2->(receiver as RootComponent).restart()
else->(receiver as CategoryProductsComponent).onBackClick() }}
