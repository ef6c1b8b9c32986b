package productdetail

import app.analytics2.AnalyticsEvents
import app.product3.ProductDetails

/*

Product detail visited

Product detail screen viewed
product_name
brand_name
vendor_code (mapped from ProductDetails.vendorCode)

Trigger
When user visits product detail screen


*/

internal suspend fun ProductDetailsVisitedSender(
    productDetails: ProductDetails,
    component: RealProductDetailsComponent,
) {
    val productName = productDetails.name
    val brandName = productDetails.brand.name
    // A missing vendor code is sent as an empty string, so the event always has the field.
    val vendorCode = productDetails.vendorCode ?: ""

    val event = AnalyticsEvents.productDetailsVisited(
        name = productName,
        brandName = brandName,
        vendorCode = vendorCode
    )
    // Sent on every call. Nothing here prevents duplicate events.
    component.eventHandler.handle(event)
}
