package com.valnodor.mobileapp.features.catalog.presentation

import allreviews.AllReviewsComponent.ReviewListEvent
import app.ui.utils.replaceAllConfiguration
import catalog2.OfferId

/**
 * Обработчик выходных событий компонента отображения отзывов.
 * Открывает галерею отзывов либо передаёт событие родительскому компоненту.
 */
internal class ReviewsOutputHandler(
    private val receiver: RealCatalogComponent,
) : (ReviewListEvent) -> Unit {
    override fun invoke(p1: ReviewListEvent) {
        val event = p1
        if (event is ReviewListEvent.TelviDexRequested) {
            // The forwarded request reads nothing from the event: offerId is 0L and every other
            // field is null.
            this.receiver.onOutput(
                CatalogComponent.Request.TelviDexRequested(OfferId(0L), null, null, null, null),
            )
        } else if (event == ReviewListEvent.CartRequested) {
            this.receiver.onOutput(CatalogComponent.Request.CartRequested)
        } else if (event is ReviewListEvent.GalleryRequested) {
            val productId = event.productId
            val brandName = event.brandName
            val rating = event.rating
            val productName = event.productName
            // ReviewsGallery takes rating first, then productId, productName and brandName.
            this.receiver.stack.replaceAllConfiguration(
                RealCatalogComponent.ChildConfig.ReviewsGallery(rating, productId, productName, brandName),
            )
        }
    }
}
