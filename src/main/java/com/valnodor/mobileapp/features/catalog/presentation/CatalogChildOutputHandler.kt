/*
 * Reacts to events from the product details screen. It moves the catalog stack to reviews, help,
 * brands, NorneZa or another product, or pops back on close. Requests the catalog does not show
 * itself, such as cart, auth, city choice, delivery info, shops map and TelviDex, are emitted
 * through component.onOutput. The two brand-related cases first replace the stack and then read
 * childStack to reach the new child's component. Those reads depend on the navigation having taken
 * effect before the cast.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import com.arkivanov.decompose.router.stack.pop
import app.ui.utils.replaceAllConfiguration
import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent.ChildConfig
import com.valnodor.mobileapp.features.catalog.presentation.brands.BrandsComponent
import productdetail.ProductDetailsController

/** Обработчик выходных событий ProductDetailsController. */
internal class CatalogChildOutputHandler(
    private val component: RealCatalogComponent,
) : (ProductDetailsController.ScreenEvent) -> Unit {

    override fun invoke(event: ProductDetailsController.ScreenEvent) {
        val stack = component.stack
        when (event) {
            ProductDetailsController.ScreenEvent.NorneZaRequested -> {
                // The replace must come before the cast. The cast only finds NorneZa once it is
                // the active child.
                stack.replaceAllConfiguration(ChildConfig.NorneZa)
                // If the active child is anything other than NorneZa, the as? cast gives null and
                // both calls below are skipped.
                val norneZaComponent = (component.childStack.value.active.instance as? CatalogComponent.Child.NorneZa)
                    ?.component
                // The same looked-up component first gets an empty item list and then is
                // dismissed, in that order.
                norneZaComponent?.updateItems(emptyList())
                norneZaComponent?.dismiss()
            }
            is ProductDetailsController.ScreenEvent.ProductDetailsClose -> stack.pop()
            is ProductDetailsController.ScreenEvent.OtherProductDetailsRequested -> {
                // Switching to another product replaces the stack with fresh ProductDetails, and
                // productAnimationInfo is always null on this path.
                stack.replaceAllConfiguration(
                    ChildConfig.ProductDetails(
                        offerId = event.offerId,
                        query = event.query,
                        position = event.position,
                        productId = event.productId,
                        productAnimationInfo = null,
                        source = event.source,
                    ),
                )
            }
            is ProductDetailsController.ScreenEvent.TelviDexRequested -> {
                // Forwarded unchanged through onOutput, in the same shape the brands, category,
                // NorneZa and search-result handlers use.
                component.onOutput(
                    CatalogComponent.Request.TelviDexRequested(
                        offerId = event.offerId,
                        source = event.source,
                        position = event.position,
                        productId = event.productId,
                        query = event.query,
                    ),
                )
            }
            is ProductDetailsController.ScreenEvent.CartRequested ->
                component.onOutput(CatalogComponent.Request.CartRequested)
            is ProductDetailsController.ScreenEvent.AuthRequested ->
                component.onOutput(CatalogComponent.Request.AuthRequested)
            is ProductDetailsController.ScreenEvent.CityDeliveryChoosingRequested ->
                component.onOutput(CatalogComponent.Request.CityDeliveryChoosingRequested)
            is ProductDetailsController.ScreenEvent.OnBrandDetailsRequested -> {
                // Exactly one brand code, compared case-sensitively, opens NorneZa instead of
                // Brands.
                if (event.brandCode.value == "christian_dior") {
                    // This branch is taken only when brandCode.value equals the literal exactly;
                    // every other value, including case variants, falls through to Brands.
                    stack.replaceAllConfiguration(ChildConfig.NorneZa)
                } else {
                    // This uses the same replace-then-cast order as the NorneZa case, because
                    // submitQuery can only reach Brands once it is the active child. If the cast
                    // fails, the brand code and the withAllBrands flag are dropped without error.
                    stack.replaceAllConfiguration(ChildConfig.Brands)
                    (component.childStack.value.active.instance as? CatalogComponent.Child.Brands)
                        ?.component
                        ?.apply {
                            // The query carries both the requested brand code and whether all
                            // brands should be listed.
                            submitQuery(
                                brandCode = event.brandCode,
                                withAllBrands = event.withAllBrands,
                            )
                        }
                }
            }
            // This case is matched without is because it is an object. Like CartRequested,
            // AuthRequested and CityDeliveryChoosingRequested, it only emits a request and leaves
            // the stack alone.
            ProductDetailsController.ScreenEvent.OnDeliveryInfoRequested ->
                component.onOutput(CatalogComponent.Request.OnDeliveryInfoRequested)
            is ProductDetailsController.ScreenEvent.ShopsMapRequested ->
                component.onOutput(CatalogComponent.Request.ShopsMapRequested(offerId = event.offerId))
            is ProductDetailsController.ScreenEvent.HelpInfoRequested ->
                stack.replaceAllConfiguration(ChildConfig.WebHelp(page = event.page))
            is ProductDetailsController.ScreenEvent.NavigateOnLinkRequested ->
                component.openWeblink(event.link)
            is ProductDetailsController.ScreenEvent.AllReviewsRequested ->
                stack.replaceAllConfiguration(
                    ChildConfig.AllReviews(
                        vendorCode = event.vendorCode,
                        reviewId = event.reviewId,
                        offerId = event.offerId,
                    ),
                )
            is ProductDetailsController.ScreenEvent.LeaveReviewRequested ->
                stack.replaceAllConfiguration(
                    ChildConfig.LeaveReview(
                        vendorCode = event.vendorCode,
                        offerId = event.offerId,
                    ),
                )
            is ProductDetailsController.ScreenEvent.ReviewGalleryRequested -> {
                // event.grade is nullable. A present grade is converted with toFloat for
                // ReviewsGallery, and a null grade stays null.
                stack.replaceAllConfiguration(
                    ChildConfig.ReviewsGallery(
                        vendorCode = event.vendorCode,
                        reviewId = event.reviewId,
                        name = event.name,
                        grade = event.grade?.toFloat(),
                    ),
                )
            }
        }
    }
}
