/*
 * Reacts only to ReviewDetailsRequested from the gallery output, and any other output type is
 * ignored. It copies the event's reviewId, name and grade unchanged into a ReviewDetails
 * configuration and passes that to replaceAllConfiguration on the receiver's stack.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import app.ui.utils.replaceAllConfiguration
import app.pager.ProductReviewGalleryComponent.Output

/**
 * Обработчик выходных событий галереи отзывов.
 * Открывает экран выбранного отзыва.
 */
internal class ReviewDetailsOutputHandler(
    private val receiver: RealCatalogComponent,
) : (Output) -> Unit {
    override fun invoke(p1: Output) {
        val event: Output = p1
        if (event is Output.ReviewDetailsRequested) {
            val reviewId = event.reviewId
            val name = event.name
            val grade = event.grade
            val config: RealCatalogComponent.ChildConfig.ReviewDetails = RealCatalogComponent.ChildConfig.ReviewDetails(
                reviewId = reviewId,
                name = name,
                grade = grade,
            )
            this.receiver.stack.replaceAllConfiguration(config)
        }
    }
}
