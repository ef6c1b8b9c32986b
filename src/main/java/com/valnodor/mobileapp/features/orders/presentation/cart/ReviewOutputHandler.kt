/*
 * Handles every event from the product details screen opened inside the cart. Events that stay in
 * the cart become a new ChildConfig on receiver.router, which CartChildCreator then builds. Events
 * the cart does not serve itself become a CartComponent.Request sent to the parent through
 * receiver.output. Router and output are read from the receiver once per event, and the handler
 * holds no other state, so building a new handler for each event loses nothing.
 */
package com.valnodor.mobileapp.features.orders.presentation.cart

import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.router.stack.replaceAll
import productdetail.ProductDetailsController
import app.ui.utils.replaceAllConfiguration
import kotlin.Unit

internal class ReviewOutputHandler(
    private val receiver: RealCartComponent
) : Function1<ProductDetailsController.ScreenEvent, Unit> {
    override fun invoke(event: ProductDetailsController.ScreenEvent) {
        // Read once and reused by the branches below. receiver.output in the NorneZaRequested
        // branch is the same value.
        val output = receiver.output
        val router = receiver.router
        when (event) {
            is ProductDetailsController.ScreenEvent.ProductDetailsClose -> router.pop()
            is ProductDetailsController.ScreenEvent.OtherProductDetailsRequested -> {
                // Opening another product from a product screen reuses the ProductDetails config
                // with the new ids instead of adding a different screen type.
                router.replaceAllConfiguration(
                    RealCartComponent.ChildConfig.ProductDetails(
                        productId = event.productId,
                        offerId = event.offerId,
                        query = event.query,
                        position = event.position,
                        source = event.source
                    )
                )
            }

            is ProductDetailsController.ScreenEvent.TelviDexRequested -> {
                // Unlike the review list's TelviDex request, this one carries the product id,
                // query, position and source as well as the offer.
                output(
                    CartComponent.Request.TelviDexRequested(
                        productId = event.productId,
                        offerId = event.offerId,
                        query = event.query,
                        position = event.position,
                        source = event.source
                    )
                )
            }

            is ProductDetailsController.ScreenEvent.LeaveReviewRequested -> {
                router.replaceAllConfiguration(
                    RealCartComponent.ChildConfig.LeaveReview(
                        vendorCode = event.vendorCode,
                        offerId = event.offerId
                    )
                )
            }

            ProductDetailsController.ScreenEvent.NorneZaRequested -> {
                receiver.output(
                    CartComponent.Request.NorneZaRequested
                )
            }

            is ProductDetailsController.ScreenEvent.AllReviewsRequested -> {
                // The review id from the product screen is passed as is and may be null.
                // CartChildCreator later hands it to the list as its title.
                router.replaceAllConfiguration(
                    RealCartComponent.ChildConfig.AllReviews(
                        vendorCode = event.vendorCode,
                        reviewId = event.reviewId,
                        offerId = event.offerId
                    )
                )
            }

            is ProductDetailsController.ScreenEvent.HelpInfoRequested -> {
                router.replaceAllConfiguration(
                    RealCartComponent.ChildConfig.WebHelp(
                        page = event.page,
                    )
                )
            }

            is ProductDetailsController.ScreenEvent.ShopsMapRequested -> {
                // Shops map, brand, delivery, auth, city and link requests have no screen in the
                // cart, so they go to the parent.
                output(
                    CartComponent.Request.ShopsMapRequested(
                        offerId = event.offerId
                    )
                )
            }

            is ProductDetailsController.ScreenEvent.OnBrandDetailsRequested -> {
                output(
                    CartComponent.Request.BrandDetailsRequested(
                        brandCode = event.brandCode,
                        withAllBrands = event.withAllBrands
                    )
                )
            }

            is ProductDetailsController.ScreenEvent.ReviewGalleryRequested -> {
                // The event's grade is converted with toFloat for the config, so 4 becomes 4.0f,
                // and a null grade stays null.
                router.replaceAllConfiguration(
                    RealCartComponent.ChildConfig.ReviewsGallery(
                        vendorCode = event.vendorCode,
                        reviewId = event.reviewId,
                        name = event.name,
                        grade = event.grade?.toFloat()
                    )
                )
            }

            ProductDetailsController.ScreenEvent.OnDeliveryInfoRequested -> {
                output(
                    CartComponent.Request.OnDeliveryInfoRequested
                )
            }

            is ProductDetailsController.ScreenEvent.CartRequested -> {
                // replaceAll resets the stack to Main alone, dropping the product screen and any
                // review screens above it.
                router.replaceAll(
                    RealCartComponent.ChildConfig.Main
                )
            }

            is ProductDetailsController.ScreenEvent.AuthRequested -> {
                output(
                    CartComponent.Request.AuthRequested
                )
            }

            ProductDetailsController.ScreenEvent.CityDeliveryChoosingRequested -> {
                output(
                    CartComponent.Request.CityDeliveryChoosingRequested
                )
            }

            is ProductDetailsController.ScreenEvent.NavigateOnLinkRequested -> {
                output(
                    CartComponent.Request.NavigateOnLinkRequested(
                        link = event.link
                    )
                )
            }

        }
    }
}
