/*
 * Builds cart analytics events: one shared open-cart event, one remove event, and a pair of events
 * for adding to cart. Of the add pair, one copy is limited to AppsFlyer and carries the product id
 * as af_content_id text. The other copy keeps the base event's systems and carries the id as a
 * numeric product_id.
 */
package renvilor

import analytics3.AnalyticsEvent
import analytics3.AnalyticsProvider
import analytics3.Param
import analytics3.Param.IntParam
import analytics3.Param.LongParam
import analytics3.Param.StringParam
import catalog2.Money

object RenviLor {
    /**
     * A single shared instance, created once when RenviLor is first accessed.
     */
    val openCartEvent = AnalyticsEvent("open_cart")

    fun addToCart(
        productId: Long,
        productPrice: Money,
        productCategory: String,
        quantity: Int
    ): List<AnalyticsEvent> {
        val params: Map<String, Param> = mapOf(
            "product_price" to IntParam(productPrice.amount.integer),
            "product_category" to StringParam(productCategory),
            "quantity" to IntParam(quantity)
        )
        val event = AnalyticsEvent(
            name = "add_to_cart",
            params = params,
            systems = AnalyticsProvider.defaultSystems + AnalyticsProvider.AppsFlyer
        )
        // AppsFlyer gets the product id as a content id list, the other systems get it as "product_id"
        return buildList {
            // listOf(productId).toString() produces bracketed text, so id 42 is sent as "[42]".
            add(
                event.copy(
                    params = params + ("af_content_id" to StringParam(listOf(productId).toString())),
                    systems = setOf(AnalyticsProvider.AppsFlyer)
                )
            )
            // This copy keeps the base system set of defaultSystems plus AppsFlyer and adds the id
            // as a long.
            add(event.copy(params = params + ("product_id" to LongParam(productId))))
        }
    }

    /**
     * Sets no systems of its own, unlike addToCart, so the AnalyticsEvent default applies.
     */
    fun removeFromCart(productId: Long, productCategory: String) = AnalyticsEvent(
        name = "remove_from_cart",
        params = mapOf(
            "product_id" to LongParam(productId),
            "product_category" to StringParam(productCategory)
        )
    )
}
