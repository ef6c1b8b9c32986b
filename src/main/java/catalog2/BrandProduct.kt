/*
 * One brand-ad product, whose image and discount may be null.
 */
package catalog2

data class BrandProduct(
    val offerId: OfferId,
    val productId: ProductId,
    val image: String?,
    val totalAmount: Money,
    val discount: Money?,
    val brandName: String,
    val name: String
)
