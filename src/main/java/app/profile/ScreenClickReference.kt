/*
 * Turns a receiver and an id into a no-argument callback that dispatches to one of six click
 * handlers.
 */
package app.profile

import app.auth.login.LoginComponent
import app.orders.events.HomeActions
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import productdetail.ProductDetailsController
import shopmap.ShopMapComponent

// Bound method reference; id selects the receiver type and the method called on it.
class ScreenClickReference(private val id: Int, private val receiver: Any): () -> Unit {
    /**
     * Ids 0 to 4 map to explicit branches and every other value calls onFiltersButtonClick, so a
     * receiver that is not a BrandDetailsComponent then throws.
     */
    override fun invoke(): Unit = when(id){0->(receiver as ProfileInteractor).onSaveClick()
1->(receiver as LoginComponent).onCloseClick()
2->(receiver as ProductDetailsController).onAuthBonusProgramClick()
3->(receiver as ShopMapComponent).onZoomInClick()
4->(receiver as HomeActions).onClubClick()
else->(receiver as BrandDetailsComponent).onFiltersButtonClick() }}
