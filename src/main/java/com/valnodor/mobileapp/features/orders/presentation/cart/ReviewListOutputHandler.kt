/*
 * Handles events from the all-reviews list. A TelviDex request goes up through receiver.output,
 * while cart and gallery requests change receiver.router's stack.
 */
package com.valnodor.mobileapp.features.orders.presentation.cart

import app.review.ReviewListActions
import app.product3.ReviewId
import catalog2.VendorCode
import com.arkivanov.decompose.router.stack.replaceAll
import app.ui.utils.replaceAllConfiguration
import kotlin.Unit

internal class ReviewListOutputHandler(
    private val receiver: RealCartComponent
) : Function1<ReviewListActions.ReviewListEvent, Unit> {
    override fun invoke(event: ReviewListActions.ReviewListEvent) {
        val output = receiver.output
        val router = receiver.router
        when (event) {
            is ReviewListActions.ReviewListEvent.TelviDexRequested -> {
                // Only the offer comes with the event; query, source, productId and position are
                // null.
                output(
                    CartComponent.Request.TelviDexRequested(
                        offerId = event.offerId,
                        query = null,
                        source = null,
                        productId = null,
                        position = null,
                    )
                )
            }

            ReviewListActions.ReviewListEvent.CartRequested -> {
                // Decompose's replaceAll swaps the whole back stack for the single Main entry, so
                // returning to the cart leaves no review screens behind.
                router.replaceAll(
                    RealCartComponent.ChildConfig.Main
                )
            }

            is ReviewListActions.ReviewListEvent.GalleryRequested -> {
                // The list reports plain values, so the vendor code is wrapped in VendorCode and a
                // non-null review id in ReviewId. A null review id stays null.
                router.replaceAllConfiguration(
                    RealCartComponent.ChildConfig.ReviewsGallery(
                        vendorCode = VendorCode(event.vendorCode),
                        reviewId = event.reviewId?.let(::ReviewId),
                        name = event.name,
                        grade = event.grade
                    )
                )
            }
        }
    }
}
