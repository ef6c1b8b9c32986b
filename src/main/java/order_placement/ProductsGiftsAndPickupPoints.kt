/*
 * Bundles pickup point content with the ordered products and gifts, and can narrow the points by a
 * text query and then a filter. items flattens products and gifts into id-and-count pairs, and
 * filtered builds a new instance through copy with products and gifts unchanged.
 */
package order_placement

import app.orders.OrderDetailsProduct
import cart.Cart
import catalog2.ProductId
import java.util.Locale

class ProductsGiftsAndPickupPoints(
    val pickupPointContent: PickupPointContent,
    val products: List<OrderDetailsProduct>,
    val gifts: List<Cart.Gift>
) {
    // Products with an id, followed by gifts counted per product id
    val items: List<ProductAndGiftsIdsAndAmount> by lazy {
        // Products without an id are dropped, and gifts are grouped by product id, so three gifts
        // of one id give one entry with amount 3. One id can appear twice, once from products and
        // once from gifts.
        products.mapNotNull { product ->
            product.id?.let { productId -> ProductAndGiftsIdsAndAmount(productId = productId, amount = product.amount) }
        } + gifts.groupBy { it.productId }
            .map { (productId, gifts) -> ProductAndGiftsIdsAndAmount(productId = productId, amount = gifts.size) }
    }

    /**
     * The points whose address or name holds the query (any case), then those the filter keeps.
     */
    fun filtered(query: String, filter: PickupPointsFilter): ProductsGiftsAndPickupPoints {
        // Locale.ROOT keeps case folding the same whatever the device locale is.
        val lowerCase = query.lowercase(Locale.ROOT)
        val points = pickupPointContent.pickupPoints.filter {
            it.address.lowercase(Locale.ROOT).contains(lowerCase) || it.name.lowercase(Locale.ROOT).contains(lowerCase)
        }
        // The text match runs before filterPickupPoints, and the result replaces the whole
        // PickupPointContent with one built only from the kept points.
        return copy(pickupPointContent = PickupPointContent(points.filterPickupPoints(filter)))
    }

    fun copy(
        pickupPointContent: PickupPointContent = this.pickupPointContent,
        products: List<OrderDetailsProduct> = this.products,
        gifts: List<Cart.Gift> = this.gifts
    ): ProductsGiftsAndPickupPoints {
        return ProductsGiftsAndPickupPoints(pickupPointContent, products, gifts)
    }

    override fun equals(other: Any?) = this === other || other is ProductsGiftsAndPickupPoints &&
            pickupPointContent == other.pickupPointContent && products == other.products && gifts == other.gifts

    /**
     * Hashes only the pickupPoints list of the content, while equals compares the content objects
     * themselves.
     */
    override fun hashCode() =
        (pickupPointContent.pickupPoints.hashCode() * 31 + products.hashCode()) * 31 + gifts.hashCode()

    override fun toString() =
        "ProductsGiftsAndPickupPoints(pickupPointContent=$pickupPointContent, products=$products, gifts=$gifts)"
}
