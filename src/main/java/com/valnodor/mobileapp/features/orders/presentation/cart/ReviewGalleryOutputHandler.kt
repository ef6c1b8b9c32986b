/*
 * Turns the review gallery's single output, a request for one review's details, into a
 * ReviewDetails configuration on receiver.router. It copies the review id, author name and grade.
 */
package com.valnodor.mobileapp.features.orders.presentation.cart

import app.pager.ProductReviewGalleryComponent
import app.ui.utils.replaceAllConfiguration
import kotlin.Unit

internal class ReviewGalleryOutputHandler(
    private val receiver: RealCartComponent
) : Function1<ProductReviewGalleryComponent.Output, Unit> {
    override fun invoke(output: ProductReviewGalleryComponent.Output) {
        when (output) {
            is ProductReviewGalleryComponent.Output.ReviewDetailsRequested -> {
                // Nothing goes to receiver.output here; the gallery only navigates within the
                // cart.
                receiver.router.replaceAllConfiguration(
                    RealCartComponent.ChildConfig.ReviewDetails(
                        reviewId = output.reviewId,
                        name = output.name,
                        grade = output.grade
                    )
                )
            }
        }
    }
}
