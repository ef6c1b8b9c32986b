/*
 * Routes review list events three ways. TelviDex and cart requests go up through
 * receiver.onOutput, gallery requests become a ReviewsGallery configuration on the receiver's
 * stack, and any other event is ignored.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import app.product3.ReviewId
import app.review.ReviewListActions.ReviewListEvent
import catalog2.VendorCode
import app.ui.utils.replaceAllConfiguration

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
            // Only the event's offerId is forwarded; productId, query, source and position are all
            // sent as null.
            this.receiver.onOutput(
                CatalogComponent.Request.TelviDexRequested(event.offerId, null, null, null, null),
            )
        } else if (event == ReviewListEvent.CartRequested) {
            this.receiver.onOutput(CatalogComponent.Request.CartRequested)
        } else if (event is ReviewListEvent.GalleryRequested) {
            // A null reviewId stays null through ?.let, while a non-null one is wrapped in
            // ReviewId; vendorCode is always wrapped in VendorCode.
            this.receiver.stack.replaceAllConfiguration(
                RealCatalogComponent.ChildConfig.ReviewsGallery(
                    vendorCode = VendorCode(event.vendorCode),
                    reviewId = event.reviewId?.let(::ReviewId),
                    name = event.name,
                    grade = event.grade,
                ),
            )
        }
    }
}
