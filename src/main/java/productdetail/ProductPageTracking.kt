package productdetail

import analytics2.AddToCartItem
import analytics2.AddToCartList
import analytics2.StartView
import analytics3.AnalyticsEvent
import analytics3.AnalyticsProvider
import analytics3.Param
import app.analytics2.AnalyticsEvents
import app.product.mapping.toCategoryNode
import app.product.mapping.toProductRecord
import app.product.mapping.toQueryParams
import app.product3.ProductDetails
import renvilor.RenviLor
import tracker.sendEvent

/**
 * The page's view, as the quick sheet reports one: the tracking SDK's start-view, and item_view
 * to analytics (an AppsFlyer copy with the id as a list string, a copy with the id as a number).
 */
internal fun RealProductDetailsComponent.trackView(product: ProductDetails) {
    tracker.sendEvent(
        StartView(
            product.vendorCode.orEmpty(),
            product.name,
            toProductRecord(product.vendorCode, product.name, product.price),
            listOf(product.category.toCategoryNode()),
            toQueryParams(product.vendorCode, product.brand.name, product.category),
        )
    )
    val variant = product.colors.find { it.offerId == product.offerId }?.name
        ?: product.volumes.find { it.offerId == product.offerId }?.value
    val event = AnalyticsEvent(
        name = "item_view",
        params = mapOf(
            "product_name" to Param.StringParam(product.name),
            "product_price" to Param.IntParam(product.price.amount.integer),
            "product_category" to Param.StringParam(product.category.name),
            "variant" to Param.StringParam(variant ?: ""),
        ),
        systems = AnalyticsProvider.defaultSystems + AnalyticsProvider.AppsFlyer,
    )
    tracking.handleEvent(
        event.copy(
            params = event.params.orEmpty() + ("af_content_id" to Param.StringParam(listOf(product.productId.value).toString())),
            systems = setOf(AnalyticsProvider.AppsFlyer),
        )
    )
    tracking.handleEvent(event.copy(params = event.params.orEmpty() + ("product_id" to Param.LongParam(product.productId.value))))
}

/**
 * One unit of the page's product put in the cart, as the quick sheet reports an add: the tracking
 * SDK's add-to-cart, add_to_cart to analytics, the marketing SDK's event and EvroTor's basket.
 */
internal fun RealProductDetailsComponent.trackAddToCart(product: ProductDetails) {
    tracker.sendEvent(AddToCartList().apply {
        add(
            AddToCartItem(
                sku = toProductRecord(product.vendorCode, product.name, product.price),
                deltaQuantity = 1f,
                quantity = 1f,
                category = listOf(product.category.toCategoryNode()),
                customParams = toQueryParams(product.vendorCode, product.brand.name, product.category),
            )
        )
    })
    RenviLor.addToCart(product.productId.value, product.price, product.category.name, quantity = 1)
        .forEach { tracking.handleEvent(it) }
    eventHandler.handle(AnalyticsEvents.productAddToCart(product.name, product.brand.name, product.vendorCode.orEmpty()))
    evroTorTracker.trackAddToCart(product.productId.value)
}
