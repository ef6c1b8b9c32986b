/*
 * Bundles an offer with its product, price and brand as one value.
 */
package catalog2

data class ShortProduct(
    val offerId: OfferId,
    val productId: ProductId,
    val price: Price,
    val brandId: BrandId,
)
