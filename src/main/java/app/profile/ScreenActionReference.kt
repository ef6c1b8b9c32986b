/*
 * Wraps one of seven no-argument calls as a () -> Unit, where the id picks which receiver type is
 * cast to and which method runs on it.
 */
package app.profile

import app.orders.placement.OrderPlacementComponent2
import app.orders.events.HomeActions
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import product.reviews.ui.ReviewActions
import products.ui.CategoryProductsComponent
import shopmap.ShopMapComponent

// Bound method reference; id selects the receiver type and the method called on it.
class ScreenActionReference(private val id: Int, private val receiver: Any): () -> Unit {
    /**
     * Any id outside 0..5 runs the BrandDetailsComponent branch, and a mismatched receiver fails
     * with ClassCastException only when invoked.
     */
    override fun invoke(): Unit = when(id){0->(receiver as ProfileInteractor).onAuthClick()
1->(receiver as ReviewActions).onBack()
2->(receiver as ShopMapComponent).onZoomOutClick()
3->(receiver as CategoryProductsComponent).onBackClick()
4->(receiver as OrderPlacementComponent2).onAboutBonusesProgramClick()
5->(receiver as HomeActions).onShopClick()
else->(receiver as BrandDetailsComponent).onSortingButtonClick() }}
